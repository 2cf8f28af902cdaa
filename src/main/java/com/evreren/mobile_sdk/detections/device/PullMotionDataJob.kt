/*
 * Moves an app ID's buffered motion samples into the caller's list and leaves it an empty history;
 * unknown IDs are ignored.
 */
package com.evreren.mobile_sdk.detections.device

internal fun pullMotionData (appId: String, motions: ArrayList<MotionSample>) {
    if (!DeviceMotionManager.motionHistory.keys.contains(appId)) {
        return
    }

    val motionData = DeviceMotionManager.motionHistory[appId]!!
    motions.addAll(motionData)

    DeviceMotionManager.motionHistory[appId] = ArrayList()
}
