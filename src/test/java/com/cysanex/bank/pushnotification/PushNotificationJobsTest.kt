package com.cysanex.bank.pushnotification

import android.app.Notification
import android.app.NotificationManager
import com.cysanex.bank.R
import com.cysanex.bank.mfa.transaction.pending.MfaTransactionPendingActivity
import com.cysanex.bank.testing.AppTestHarness
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S21: a cloud-card push shows a notification that opens the pending operations. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun aPushWithoutTransactionIdNotifiesAndOpensThePendingOperations() {
        val service = Robolectric.setupService(CarrefourFirebaseMessagingService::class.java)

        service.onMessageReceived(RemoteMessage.Builder("bank@fcm.googleapis.com").addData("kind", "cloudcard").build())

        val notifications = AppTestHarness.app.getSystemService(NotificationManager::class.java)
        val shown = shadowOf(notifications).allNotifications.single()
        assertEquals(AppTestHarness.app.getString(R.string.push_cloudcard_title), shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MfaTransactionPendingActivity::class.java.name,
            shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }
}
