// Stand-in for missing classes of the bot-protection SDK (com.evreren.mobile_sdk.detections.usage):
// UsageInfo and UsageTracker (startTime, when the SDK started in this process).
package com.evreren.mobile_sdk.detections.usage

import java.util.Date

internal class UsageInfo(
    val resumeCount: Int,
    val timeSinceLastLaunch: Int
)

internal object UsageTracker {
    @Volatile
    var startTime: Long = Date().time

    fun start() {
        startTime = Date().time
    }
}
