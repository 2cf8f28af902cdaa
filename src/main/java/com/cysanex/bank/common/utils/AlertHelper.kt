/*
 * Shows a non-cancelable dialog with an optional title that either just closes or opens the system
 * settings screen.
 */
package com.cysanex.bank.common.utils

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.cysanex.bank.R

object AlertHelper {

    fun showSettingsDialog(context: Context, message: String, title: String?) {
        val builder = AlertDialog.Builder(context)
        // The title is set only when one is passed, so null leaves the dialog untitled.
        if(title != null) {
            builder.setTitle(title)
        }
        builder.setMessage(message).setCancelable(false).setNeutralButton(context.getString(R.string.ok)) { dialog, which ->
            dialog.cancel()
        }.setPositiveButton(context.getString(R.string.popin_reglages)) { _, _ ->
            context.startActivity(Intent(Settings.ACTION_SETTINGS))
        }.show()
    }

}
