package com.evreren.mobile_sdk.api_data

/**
 * Only c and d may be null, and each value is stored unchanged.
 */
class q(
    session: com.evreren.mobile_sdk.session.PXSession,
    pxUUID: String,
    c: String?,
    d: String?,
    activityReason: CollectorState
) {
    val a = session
    val b = pxUUID
    val c = c
    val d = d
    val e = activityReason
}
