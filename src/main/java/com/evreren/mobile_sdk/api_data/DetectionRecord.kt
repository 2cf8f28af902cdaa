/*
 * Read-only record that pairs a device fingerprint with an optional detection result, an optional
 * block response and a nullable integer.
 */
package com.evreren.mobile_sdk.api_data

internal class DetectionRecord(
    fingerprint: com.evreren.mobile_sdk.detections.device.DeviceFingerprint,
    detection: com.evreren.mobile_sdk.detections.DetectionResult?,
    model: com.evreren.mobile_sdk.block.BlockResponse?,
    d: Int?
) {
    val fingerprint = fingerprint
    val detection = detection
    val blockResponse = model
    val d = d
}
