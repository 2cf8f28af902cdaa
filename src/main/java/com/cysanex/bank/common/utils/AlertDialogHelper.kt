/*
 * Builds the app's blocking alert dialogs: logout prompts, OK and Close notices, and a retry
 * prompt. Each one is non-cancelable, so the user can leave it only through its buttons, and each
 * button hands control back through the delegate or callbacks the caller passes in. Both logout
 * variants run the same three steps on LogoutImplDelegate in the same order: disconnect, restart
 * to the pre-home screen, then clear the login flag.
 */
package com.cysanex.bank.common.utils

import android.app.AlertDialog
import android.content.Context
import android.text.Html
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.view.CustomFontTextView

object AlertDialogHelper {

    fun showLogoutDialog(activity: AppCompatActivity, message: String,logoutImplDelegate: LogoutImplDelegate) {
        // Disconnect runs before the restart and the login flag is cleared last, the same order
        // buildLogoutDialog uses.
        AlertDialog.Builder(activity).setMessage(message).setNeutralButton(R.string.btn_popup_close) { dialog, _ ->
            dialog.cancel(); logoutImplDelegate.connexionManager.disconnect()
            logoutImplDelegate.restartToPrehome(activity)
            logoutImplDelegate.clearLoginFlag()
        }.setCancelable(false).show()
    }

    fun showDialogWithOk(context: Context?, message: String, callback: () -> Unit) {
        AlertDialog.Builder(context).setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.cancel()
            callback()
            // The analytics opt-out runs after the callback on every OK press, whatever the
            // message was.
            AirshipAnalytics.optOut()
        }.show()
    }
    fun showDialogWithClose(context: Context?, message: String, callback: () -> Unit) {
        AlertDialog.Builder(context).setMessage(message).setNeutralButton(R.string.btn_popup_close) { dialog, _ ->
            dialog.cancel()
            callback()
        }.setCancelable(false).show()
    }
    /**
     * Returns the builder without showing it, so the caller must call show. The logout steps sit
     * in the dismiss listener, so they run whenever the dialog is dismissed, not only from the OK
     * button.
     */
    fun buildLogoutDialog(
        activity: AppCompatActivity,
        error: LocalizedException,
        logoutImplDelegate: LogoutImplDelegate
    ): AlertDialog.Builder {

        return AlertDialog.Builder(activity)
            .setMessage(error.getErrorMessage(activity))
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }.setOnDismissListener {
                logoutImplDelegate.connexionManager.disconnect()
                logoutImplDelegate.restartToPrehome(activity)
                logoutImplDelegate.clearLoginFlag()
            }
    }
    fun showRetryDialog(context: Context, message: String?, onCancel: () -> Unit, onRetry: () -> Unit) {
        // A null message falls back to the generic ws_error_other string.
        val errorMessage = message ?: context.resources.getString(R.string.ws_error_other)
        val view = CustomFontTextView(context)
        val padding = context.resources.getDimension(R.dimen.padding_alert_dialog).toInt()
        view.setPadding(padding,padding,padding,padding)
        view.linksClickable = true
        // The message is parsed as HTML, so callers may pass markup as well as plain text.
        view.text = Html.fromHtml(errorMessage)

        AlertDialog.Builder(context)
            .setView(view)
            .setNeutralButton(context.getString(R.string.cancel)){
                dialog,_ ->dialog.cancel()
                onCancel()
            }.setPositiveButton(context.getString(R.string.retry)){ _,_ ->
                onRetry()
            }.setCancelable(false).show()
    }
}
