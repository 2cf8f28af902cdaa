/*
 * Adds an empty motion history for each new app ID, leaving existing histories and their samples
 * untouched.
 */
package com.evreren.mobile_sdk.detections.device

internal fun registerAppIds(appIds: ArrayList<String>) {
    appIds.forEach { appId ->
        if (!DeviceMotionManager.motionHistory.keys.contains(appId)) {
            DeviceMotionManager.motionHistory[appId] = ArrayList()
        }
    }
}
