package com.evreren.mobile_sdk.api_data

/**
 * Only fingerprint is required, and the other three inputs may be null.
 */
class g(
    fingerprint: com.evreren.mobile_sdk.detections.device.k,
    detection: com.evreren.mobile_sdk.detections.c?,
    model: com.evreren.mobile_sdk.models.b?,
    d: Int?
) {
    val a = fingerprint
    val b = detection
    val c = model
    val d = d
}
