/*
 * Runs one detection pass per collect call. It gathers device data under the given session and
 * policy, app data, and usage data built from a per-app resume counter. The combined
 * DetectionResult is then cached, so getResult returns the latest one. Each collect also
 * increments the stored counter.
 */
package com.evreren.mobile_sdk.detections

import android.content.Context
import com.evreren.mobile_sdk.detections.app.AppInfoCollector
import com.evreren.mobile_sdk.detections.device.DetectionPolicy
import com.evreren.mobile_sdk.detections.device.DeviceInfoCollector
import com.evreren.mobile_sdk.detections.usage.UsageInfo
import com.evreren.mobile_sdk.detections.usage.UsageTracker
import com.evreren.mobile_sdk.local_data.LocalDataKey
import com.evreren.mobile_sdk.local_data.LocalDataStorage
import com.evreren.mobile_sdk.session.PXSession
import java.util.Date

internal class PXDetectionProvider(private val appContext: Context) : Detector {
    /**
     * Null until the first collect; each later collect replaces it.
     */
    private var lastDetection: DetectionResult? = null

    override fun collect(session: PXSession, policy: DetectionPolicy): DetectionResult {
        val deviceInfo = DeviceInfoCollector(session, policy).collectDeviceInfo(appContext)

        val appInfo = AppInfoCollector().collectAppInfo(appContext)

        val timeInSession = UsageTracker.startTime

        // Increment and retrieve the resume count of the app
        val keyName = LocalDataKey.RESUME_COUNTER.keyName()
        val prefs =
            LocalDataStorage.getPreferences(session.appId)
        // A missing preferences object or a missing key both count as 0.
        val currentCount = prefs?.getInt(keyName, 0) ?: 0
        // Storage gets the incremented value, while UsageInfo below keeps the value read: a stored
        // 3 gives resumeCount 3 and saves 4.
        LocalDataStorage.saveCounter(currentCount + 1, session.appId)

        val currentTime = Date().time
        // Milliseconds since UsageTracker.startTime, narrowed to Int, which holds about 24.8 days
        // before wrapping.
        val timeSinceLastLaunch = (currentTime - UsageTracker.startTime).toInt()
        val usageInfo = UsageInfo(
            resumeCount = currentCount,
            timeSinceLastLaunch = timeSinceLastLaunch
        )
        val timestamp = Date()

        lastDetection = DetectionResult(deviceInfo, appInfo, usageInfo, timestamp)

        return lastDetection!!
    }

    override fun getResult(): DetectionResult? {
        return lastDetection
    }
}
