package com.cysanex.bank.common.notifiers.error

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.cysanex.bank.common.exception.LocalizedException

/**
 * Shows a fragment's errors in a dialog, with the error's localized message (the generic one for
 * an error without its own). Nothing is shown while the fragment is not attached.
 */
class FragmentErrorListener(private val fragment: Fragment) : ErrorListener {

    private var dialog: AlertDialog? = null

    override fun showError(error: Throwable?) {
        val context = fragment.context ?: return
        val localized = error as? LocalizedException ?: LocalizedException(error)
        hideError()
        dialog = AlertDialog.Builder(context)
            .setMessage(localized.getErrorMessage(context))
            .setPositiveButton(android.R.string.ok) { shown, _ -> shown.dismiss() }
            .setOnDismissListener { dismissed -> if (dialog === dismissed) dialog = null }
            .show()
    }

    override fun hideError() {
        dialog?.dismiss()
        dialog = null
    }

    override fun dismiss() = hideError()
}
