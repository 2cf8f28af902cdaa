/*
 * Ties a download-complete listener to a lifecycle and starts downloads through
 * DownloadFileService. As a ContextWrapper it registers, unregisters and starts the service
 * through the wrapped context; the receiver is registered on ON_CREATE and removed on ON_DESTROY,
 * so the lambda sees completions only between them.
 */
package com.cysanex.bank.common.core.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class DownloadFileManager(context: Context, onDownloadComplete: (Context, Intent) -> Unit) :
    ContextWrapper(context),
    LifecycleObserver {

    private val completeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onDownloadComplete(context, intent)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun initialize() {
        registerReceiver(completeReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun unregisterReceiver() {
        // Calls the inherited ContextWrapper overload, not this method, since the argument list
        // differs.
        unregisterReceiver(completeReceiver)
    }

    fun enqueueDownload(downloadPath: String) {
        startService(DownloadFileService.createIntent(this, downloadPath))
    }

}
