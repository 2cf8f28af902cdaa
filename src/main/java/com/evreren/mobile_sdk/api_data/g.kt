package com.evreren.mobile_sdk.api_data

/**
 * Only fingerprint is required, and the other three inputs may be null.
 */
internal class g(
    fingerprint: com.evreren.mobile_sdk.detections.device.DeviceFingerprint,
    detection: com.evreren.mobile_sdk.detections.DetectionResult?,
    model: com.evreren.mobile_sdk.block.BlockResponse?,
    d: Int?
) {
    val a = fingerprint
    val b = detection
    val c = model
    val d = d
}
