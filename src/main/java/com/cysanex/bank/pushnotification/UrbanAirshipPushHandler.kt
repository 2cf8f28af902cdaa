/*
 * Forwards Firebase tokens and messages to the Airship Firebase integration, and onDestroy does
 * nothing.
 */
package com.cysanex.bank.pushnotification

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import com.urbanairship.push.fcm.AirshipFirebaseIntegration

class UrbanAirshipPushHandler : PushHandler {
    private var context: Context? = null
    override fun onDestroy() {

    }

    override fun onNewToken(token: String) {
        // Uses the context from setContext when available, otherwise the Airship application context.
        AirshipFirebaseIntegration.processNewToken(context ?: UAirship.getApplicationContext())
    }

    override fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Processes the message synchronously with the Airship application context rather than the
     * stored context, then calls UAirship.shared().
     */
    override fun handleMessage(remoteMessage: RemoteMessage) {
        AirshipFirebaseIntegration.processMessageSync(UAirship.getApplicationContext(), remoteMessage)
        UAirship.shared()
    }
}
