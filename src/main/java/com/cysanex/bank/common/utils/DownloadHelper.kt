/*
 * Activity extensions that save a file to the public Downloads folder through the system
 * DownloadManager, and that check the storage write permission this needs below Android R.
 */
package com.cysanex.bank.common.utils

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat

fun Activity.downloadFile(filePath: String){
    // The file name is the text after the last slash, so "docs/a.pdf" gives "a.pdf".
    val filename = filePath.split("/").last()
    val request: DownloadManager.Request? =
        DownloadManager.Request(Uri.parse(filePath)).setNotificationVisibility(
            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)

    val downloadManager: DownloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    downloadManager.enqueue(request)
}

fun Activity.checkStoragePermission(requestCode: Int): Boolean {
    var checkResult = true
    // Check if the Storage permission has been granted (only needed below Android R)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return checkResult
    }
    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    {
        // If permission not granted : we request it.
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        ActivityCompat.requestPermissions(this, permissions, requestCode)
        // Returns false right after asking, so the caller must wait for the permission result,
        // which arrives with requestCode, before it starts the download.
        checkResult = false
    }
    return checkResult
}
