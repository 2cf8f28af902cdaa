/*
 * Starts system activities from any Context: a direct phone call to a URI, or this app's details
 * page in the settings.
 */
package com.cysanex.bank.common.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

fun Context.startCall(uri: Uri) {
    // ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission granted
    // first.
    ContextCompat.startActivity(this, Intent(Intent.ACTION_CALL, uri), null)
}

fun Context.openAppSettings() {
    ContextCompat.startActivity(this, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = packageName.buildPackageUri()
    }, null)
}
