/*
 * Hands data-only Firebase messages to the app's messaging service under Robolectric and checks
 * what reaches the notification manager. receive first reads AppTestHarness.app so that the real
 * Application and its providers are up, then builds the service as Android would and passes it a
 * RemoteMessage. One test checks the app's own notification for a cloudcard kind and the screen
 * its tap opens. The other checks that a payload with an Airship alert key is shown through
 * Airship.
 */
package com.cysanex.bank.pushnotification

import android.app.Notification
import android.app.NotificationManager
import com.cysanex.bank.R
import com.cysanex.bank.mfa.transaction.pending.MfaTransactionPendingActivity
import com.cysanex.bank.testing.AppTestHarness
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pushes as Firebase hands them to the messaging service. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationJobsTest {

    /**
     * Each Robolectric test starts a new Application and Koin with it, so reset runs after every
     * test to stop Koin and clear the demo and user state.
     */
    @After
    fun tearDown() = AppTestHarness.reset()

    private fun receive(vararg data: Pair<String, String>) {
        // Reading app installs the manifest's content providers, which start the default
        // FirebaseApp before the service is created.
        AppTestHarness.app
        val service = Robolectric.setupService(CarrefourFirebaseMessagingService::class.java)
        // The builder's argument is the message's destination; only data is set, with no
        // notification payload.
        service.onMessageReceived(RemoteMessage.Builder("bank@fcm.googleapis.com").setData(mapOf(*data)).build())
    }

    @Test
    fun aPushWithoutTransactionIdNotifiesAndOpensThePendingOperations() {
        receive("kind" to "cloudcard")

        val notifications = AppTestHarness.app.getSystemService(NotificationManager::class.java)
        // single() fails the test if the push shows no notification or more than one.
        val shown = shadowOf(notifications).allNotifications.single()
        assertEquals(AppTestHarness.app.getString(R.string.push_cloudcard_title), shown.extras.getString(Notification.EXTRA_TITLE))
        // The content intent is a PendingIntent; its shadow exposes the saved Intent, whose
        // component must be the pending-operations screen.
        assertEquals(MfaTransactionPendingActivity::class.java.name,
            shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun anAirshipPushGoesToAirshipWhichTookOffAtTheApplicationStart() {
        receive("com.urbanairship.push.ALERT" to "Votre relevé est disponible")

        // Airship notifies with the context it took off with (once per process).
        val notifications = UAirship.getApplicationContext().getSystemService(NotificationManager::class.java)
        // The notification is found by its text with any, searching everything the manager of
        // Airship's context has shown.
        assertTrue(shadowOf(notifications).allNotifications.any {
            it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "Votre relevé est disponible"
        })
    }
}
