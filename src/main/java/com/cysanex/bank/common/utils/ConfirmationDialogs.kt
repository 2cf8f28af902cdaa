package com.cysanex.bank.common.utils

import android.app.AlertDialog
import android.content.Context
import com.cysanex.bank.R

/**
 * Basic confirmation dialogs
 */
object ConfirmationDialogs {

    /**
     * Show application demo mode confirmation dialog
     * @param context Current context
     * @param confirmationCallback confirmation callback
     */
    fun showConfirmation(
        context: Context?,
        confirmationCallback: () -> Unit,
    ) {
        // Only the positive button runs confirmationCallback; cancelling dismisses without calling
        // it. The messages are the demo mode texts, so every caller gets that prompt.
        AlertDialog.Builder(context)
            .setMessage(R.string.mode_demo_message)
            .setPositiveButton(R.string.mode_demo_ok) { _, _ -> confirmationCallback() }
            .setNegativeButton(R.string.mode_demo_cancel) { cd, _ -> cd.cancel() }
            .show()
    }

}
