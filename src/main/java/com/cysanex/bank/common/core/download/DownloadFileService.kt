/*
 * Queues a file download with the system DownloadManager on the IntentService worker thread.
 * Callers build the intent with createIntent, which stores the URL string under DOWNLOAD_PATH;
 * onHandleIntent reads it back and enqueueDownload fills in the request.
 */
package com.cysanex.bank.common.core.download

import android.app.DownloadManager
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

class DownloadFileService: IntentService("DownloadFileService") {

    companion object {
        private const val DOWNLOAD_PATH = "com.cysanex.bank_Destination_path"
        val userAgent = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; MBanking)"

        fun createIntent(callingClassContext: Context, destinationPath: String): Intent =
                Intent(callingClassContext, DownloadFileService::class.java)
                    .putExtra(DOWNLOAD_PATH, destinationPath)
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or a missing extra is skipped without enqueuing anything.
        intent?.getStringExtra(DOWNLOAD_PATH)?.let { enqueueDownload(it) }
    }

    fun enqueueDownload(downloadPath: String) {
        val uri = Uri.parse(downloadPath)
        val request = DownloadManager.Request(uri)
        request.run {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // Title and file name both come from the last path segment: a URL ending in
            // Statement.PDF gets the title Statement.PDF and is saved as statement.pdf in the
            // public Downloads folder.
            setTitle(uri.lastPathSegment)
            addRequestHeader("User-Agent", userAgent)
            setVisibleInDownloadsUi(true)
            setDestinationInExternalPublicDir( Environment.DIRECTORY_DOWNLOADS, "/" + uri.lastPathSegment?.lowercase())
        }
        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }
}
