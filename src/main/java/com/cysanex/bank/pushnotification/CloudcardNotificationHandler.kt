package com.cysanex.bank.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cysanex.bank.R
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.mfa.transaction.pending.MfaTransactionPendingActivity
import com.cysanex.bank.mfa.transaction.pending.detail.MfaTransactionPendingDetailActivity
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent

/**
 * Handles the pushes that are not Airship's: the cloud-card (secure key) service announcing an
 * operation to validate. The operation id is handed to SCAService, which a validation screen in
 * progress waits on, and a notification opens the operation (or the list of pending operations
 * when the push names none). A new FCM token is registered with the cloud-card service.
 */
class CloudcardNotificationHandler : PushHandler, KoinComponent {
    private var context: Context? = null
    private val disposables = CompositeDisposable()

    /** Resolved on each use, so a push follows the current mode's scope. */
    private fun scaService(): SCAService =
        getKoin().get<ApplicationModeManager>().getCurrentScope().get()

    override fun onDestroy() {
        disposables.clear()
    }

    override fun onNewToken(token: String) {
        disposables.add(
            scaService().sendDeviceToken(token)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Log.w("CloudcardNotification", "Device token registration failed", it) })
        )
    }

    override fun setContext(context: Context) {
        this.context = context
    }

    override fun handleMessage(remoteMessage: RemoteMessage) {
        val context = context ?: return
        val transactionId = remoteMessage.data[KEY_TRANSACTION_ID]?.takeIf { it.isNotEmpty() }
        transactionId?.let { scaService().notifyCloudCardRequest(it) }

        val intent = if (transactionId != null) {
            Intent(context, MfaTransactionPendingDetailActivity::class.java)
                .putExtra("PARAM_CCMID_TRANSACTION_ID", transactionId)
        } else {
            Intent(context, MfaTransactionPendingActivity::class.java)
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
            context, transactionId.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        createChannel(context)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_more)
            .setContentTitle(remoteMessage.notification?.title ?: context.getString(R.string.push_cloudcard_title))
            .setContentText(remoteMessage.notification?.body ?: context.getString(R.string.push_cloudcard_text))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }

    private fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL_ID,
                        context.getString(R.string.push_cloudcard_channel),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )
            }
        }
    }

    companion object {
        /** Data key of the cloud-card operation id in the push. */
        const val KEY_TRANSACTION_ID = "transactionId"
        private const val CHANNEL_ID = "cloudcard_operations"
        private const val NOTIFICATION_ID = 4201
    }
}
