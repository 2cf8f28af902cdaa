/*
 * Contract that lets the messaging service forward lifecycle, token, context and message callbacks
 * to each handler.
 */
package com.cysanex.bank.pushnotification

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

interface PushHandler {
    fun onDestroy()
    fun onNewToken(token: String)
    fun setContext(context: Context)
    fun handleMessage(remoteMessage: RemoteMessage)
}
