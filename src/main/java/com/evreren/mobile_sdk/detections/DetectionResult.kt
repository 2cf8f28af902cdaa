/*
 * Bundles the device, app and usage data gathered in one detection pass, as built by
 * PXDetectionProvider.collect.
 */
package com.evreren.mobile_sdk.detections

import com.evreren.mobile_sdk.detections.app.AppInfo
import com.evreren.mobile_sdk.detections.device.DeviceInfo
import com.evreren.mobile_sdk.detections.usage.UsageInfo
import java.util.Date

internal class DetectionResult(
    val deviceInfo: DeviceInfo,
    val appInfo: AppInfo,
    val usageInfo: UsageInfo,
    timestamp: Date
)
