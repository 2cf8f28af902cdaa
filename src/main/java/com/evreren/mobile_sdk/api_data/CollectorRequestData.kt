/*
 * Bundles one collector request's inputs: the session, a UUID string, two nullable strings and a
 * CollectorState.
 */
package com.evreren.mobile_sdk.api_data

class CollectorRequestData(
    session: com.evreren.mobile_sdk.session.PXSession,
    pxUUID: String,
    c: String?,
    d: String?,
    activityReason: CollectorState
) {
    val session = session
    val pxUUID = pxUUID
    val c = c
    val d = d
    val activityReason = activityReason
}
