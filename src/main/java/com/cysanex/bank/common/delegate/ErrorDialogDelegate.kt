/*
 * Maps a thrown error to the reaction shown on the current activity. handleError checks the
 * ChainedException subtype. One subtype shows the message with an action that forces logout
 * through ForcedLogoutDelegate. Another offers cancel and retry, using the caller's callbacks,
 * which default to doing nothing. A third finishes with result 0 and reopens ConnectActivity. A
 * null error, a null message or any other type falls back to a generic popin with the
 * ws_error_other string.
 */
package com.cysanex.bank.common.delegate

import android.app.Activity
import android.content.Intent
import com.cysanex.bank.R
import com.cysanex.bank.common.exception.cbqm.ChainedException
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.utils.ErrorPopin
import com.cysanex.bank.connexion.ConnectActivity

class ErrorDialogDelegate(disconnectDelegate:ForcedLogoutDelegate) {

    private val disconnectDelegate = disconnectDelegate

    fun handleError(activity: Activity, e: Throwable?,onCancel : ()->Unit = {},onRetry: () -> Unit = {}) {
        val message = e?.message
        if (e != null && message != null) {
            if (e is ChainedException.MessageCauseException)
                ErrorPopin.showMessageWithAction(activity, message) { disconnectDelegate.logoutAsync(activity) }
            else if (e is ChainedException.CauseWithMessageException)
                ErrorPopin.showMessageWithRetry(activity,message,onCancel ,onRetry)
            else if (e is ChainedException.CauseWrapperException) {
                val intent = Intent(activity, ConnectActivity::class.java)
                activity.setResult(0)
                activity.finish()
                activity.startActivity(intent)
            } else {
                    showGenericError(activity)
            }
        } else {
            showGenericError(activity)
        }
    }

    private fun showGenericError(activity: Activity) {
        val message = activity.resources?.getString(R.string.ws_error_other)
        DialogHelper.showPopinMessage(activity, message)
    }
}
