package com.evreren.mobile_sdk.api_data

/**
 * Only c and d may be null, and each value is stored unchanged.
 */
class q(
    session: com.evreren.mobile_sdk.session.h,
    pxUUID: String,
    c: String?,
    d: String?,
    activityReason: r
) {
    val a = session
    val b = pxUUID
    val c = c
    val d = d
    val e = activityReason
}
