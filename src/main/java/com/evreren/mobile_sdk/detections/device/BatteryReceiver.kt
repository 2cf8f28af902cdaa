package com.evreren.mobile_sdk.detections.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Only its registration matters; collectDeviceInfo registers it and unregisters it immediately.
 */
class BatteryReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Registered only to read the sticky battery broadcast.
    }
}
