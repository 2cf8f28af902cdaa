/*
 * Registers an SMS broadcast receiver for the span of a lifecycle: ON_CREATE builds a fresh
 * SmsBroadcastReceiver from params and callback and registers it on the given context, and
 * ON_DESTROY unregisters it.
 */
package com.cysanex.bank.common.behaviors.incomingsms

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.provider.Telephony
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class SmsInComingAwareObserver<T>(val context: Context, val params: SmsParams<T>, val callback: SmsMessageCallback<T>) : LifecycleObserver {

    /**
     * Set only in register, so unregister must not run before it or the lateinit access throws.
     */
    lateinit var smsBroadcastReceiver: SmsBroadcastReceiver<T>

    /**
     * Register the broadcast receiver
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun register() {

        smsBroadcastReceiver = SmsBroadcastReceiver(params, callback)

        val filter = IntentFilter()
        // The Telephony constant exists from API 19; older releases get the same action as a
        // literal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
        } else {
            filter.addAction("android.provider.Telephony.SMS_RECEIVED")
        }

        context.registerReceiver(smsBroadcastReceiver, filter)

    }

    /**
     * Unregister the broadcast receiver
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregister() {
        context.unregisterReceiver(smsBroadcastReceiver)
    }
}
