package com.cysanex.bank.common.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.cysanex.bank.R

/**
 * Error popins that lead somewhere: an action to run once the user has read the message, or a
 * choice between retrying and giving up.
 */
object ErrorPopin {

    /** The message with one button; [action] runs when it is pressed. */
    @JvmStatic
    fun showMessageWithAction(activity: Activity, message: String, action: () -> Unit) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> action() }
            .show()
    }

    /** The message with retry and cancel buttons. */
    @JvmStatic
    fun showMessageWithRetry(activity: Activity, message: String, onCancel: () -> Unit, onRetry: () -> Unit) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
            .show()
    }
}
