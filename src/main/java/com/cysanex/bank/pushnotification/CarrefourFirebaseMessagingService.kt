/*
 * Receives Firebase Cloud Messaging callbacks and passes them on to a fixed list of push handlers.
 * A message with any data key containing the Airship package name goes to the Airship handler, and
 * every other message goes to the first handler. New tokens and destruction reach every handler.
 */
package com.cysanex.bank.pushnotification

import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class CarrefourFirebaseMessagingService: FirebaseMessagingService() {
    init {
        // the instance is not kept
        ScopeHolder()
    }

    private val handlers = arrayListOf<PushHandler>(
        CloudcardNotificationHandler(),
        UrbanAirshipPushHandler()
    )

    override fun onDestroy() {
        super.onDestroy()
        forEachHandler { handler ->
            handler.onDestroy()
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val isAirshipMessage = message.data.keys.firstOrNull {
            key -> key.contains("com.urbanairship")
        } != null

        // Index 1 is the Airship handler and index 0 is the other handler, so the order of
        // handlers must not change.
        val handlerToUse = if (isAirshipMessage) 1 else 0

        // Every handler gets the context before dispatch, including the handler that will not
        // receive this message.
        handlers.forEach { it.setContext(baseContext) }

        handlers[handlerToUse].handleMessage(message)
    }

    override fun onNewToken(token: String) {
        forEachHandler { it.onNewToken(token) }
        super.onNewToken(token)
    }

    fun forEachHandler(action: (PushHandler) -> Unit) {
        handlers.forEach { action(it) }
    }

    companion object
}
