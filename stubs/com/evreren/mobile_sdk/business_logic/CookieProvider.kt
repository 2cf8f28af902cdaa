// Stand-in for missing classes of the bot-protection SDK (com.evreren.mobile_sdk.business_logic):
// CookieProvider (what EvreRenCookieGenerator implements) and RequestSource.
package com.evreren.mobile_sdk.business_logic

import com.evreren.mobile_sdk.api_data.CollectorState
import com.evreren.mobile_sdk.block.BlockResponse
import com.evreren.mobile_sdk.detections.DetectionResult
import com.evreren.mobile_sdk.detections.device.DeviceInfo
import com.evreren.mobile_sdk.session.PXSession
import java.net.HttpCookie
import java.net.URL

enum class RequestSource {
    NATIVE,
    WEB_VIEW
}

internal interface CookieProvider {
    fun parseBlockResponse(response: String): BlockResponse?
    fun getCookies(url: String, session: PXSession, deviceInfo: DeviceInfo): ArrayList<HttpCookie>
    fun getMobileDataCookies(url: String, session: PXSession, deviceInfo: DeviceInfo): ArrayList<HttpCookie>
    fun encodeDeviceInfo(session: PXSession, deviceInfo: DeviceInfo): String
    fun isInterceptionEnabled(session: PXSession): Boolean
    fun shouldRetryRequest(session: PXSession, originalRequestResponse: String): Boolean
    fun buildCollectorParams(
        session: PXSession,
        vid: String?,
        detectionResult: DetectionResult?,
        collectorCommunicationStateType: CollectorState,
        pxUUID: String,
    ): HashMap<String, String>
    fun shouldInterceptUrl(url: URL, session: PXSession, source: RequestSource): Boolean
}
