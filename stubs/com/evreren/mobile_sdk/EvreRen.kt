// Stand-in for the missing entry point of the bot-protection SDK (com.evreren.mobile_sdk):
// EvreRen.start(application, appId, delegate, policy), sdkVersion() and
// isChallengeSolvedError(response), the members the app and the SDK files call. start opens the
// app id's session, starts touch and motion capture as the policy allows, installs the request
// handlers PXURLRequestsInterceptor uses (headers with the SDK cookies, block detection) and sends
// a first collector report to the policy's collectorUrl, a setting (nothing is sent without it).
// No challenge page is shown: a blocked request is reported to the delegate and answered with the
// interceptor's px_error JSON. With the policy's doctorCheckEnabled, start also opens the
// integration check screen (DoctorManager) for the app id.
package com.evreren.mobile_sdk

import android.app.Application
import android.content.Context
import com.evreren.mobile_sdk.api_data.CollectorState
import com.evreren.mobile_sdk.api_data.PinnedHttpClientFactory
import com.evreren.mobile_sdk.block.BlockResponse
import com.evreren.mobile_sdk.business_logic.EvreRenCookieGenerator
import com.evreren.mobile_sdk.business_logic.RequestSource
import com.evreren.mobile_sdk.configurations.Constants
import com.evreren.mobile_sdk.detections.PXDetectionProvider
import com.evreren.mobile_sdk.detections.device.DetectionPolicy
import com.evreren.mobile_sdk.detections.device.DeviceMotionManager
import com.evreren.mobile_sdk.detections.device.registerAppIds
import com.evreren.mobile_sdk.detections.usage.UsageTracker
import com.evreren.mobile_sdk.doctor_app.DoctorManager
import com.evreren.mobile_sdk.local_data.LocalDataKey
import com.evreren.mobile_sdk.local_data.LocalDataStorage
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.requests_interceptor.PXURLRequestsInterceptor
import com.evreren.mobile_sdk.requests_interceptor.RequestHandler
import com.evreren.mobile_sdk.requests_interceptor.ResponseHandler
import com.evreren.mobile_sdk.session.PXSession
import com.evreren.mobile_sdk.session.PXSessionsManager
import io.ktor.client.request.forms.submitForm
import io.ktor.http.Parameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import touch.interception.TouchManager
import java.net.URL
import java.util.UUID

/**
 * Holds state for the whole process that every start call shares: delegates are kept per app id
 * and replaced only by a non-null one, the detection provider is created on the first start, and
 * each start installs the same two handler objects into PXURLRequestsInterceptor. Each handler
 * finds its session from the request URL's host and answers null or false when no session has that
 * host, so hosts without a session are left alone. report runs on the IO scope and returns without
 * sending when the session has no collectorUrl or no provider exists yet. It sends without the
 * payload if detection fails, and a failed send is dropped.
 */
object EvreRen {
    internal const val CHALLENGE_SOLVED = "user has solved the challenge successfully"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val cookieGenerator = EvreRenCookieGenerator()
    private val delegates = HashMap<String, EvreRenDelegate>()
    private var appContext: Context? = null
    private var detectionProvider: PXDetectionProvider? = null

    @JvmStatic
    fun sdkVersion(): String = Constants.SDK_VERSION

    /** True for the interceptor's px_error answer after a solved challenge. */
    @JvmStatic
    fun isChallengeSolvedError(response: String): Boolean = try {
        JSONObject(response).optString("px_error").contains(CHALLENGE_SOLVED)
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun start(application: Application, appId: String, delegate: EvreRenDelegate?, policy: PXPolicy) {
        require(appId.isNotBlank()) { "appId is empty" }
        appContext = application.applicationContext
        LocalDataStorage.init(application)
        UsageTracker.start()
        val session = PXSessionsManager.startSession(appId, policy)
        delegate?.let { delegates[appId] = it }
        if (detectionProvider == null) detectionProvider = PXDetectionProvider(application.applicationContext)
        if (policy.touchEnabled) {
            TouchManager.register(application)
            scope.launch {
                TouchManager.registerAppIds(arrayListOf(appId))
                TouchManager.startNewSession()
            }
        }
        if (policy.motionEnabled) {
            DeviceMotionManager.start(application)
            registerAppIds(arrayListOf(appId))
        }
        PXURLRequestsInterceptor.blockService = requestHandler
        PXURLRequestsInterceptor.challengeService = responseHandler
        scope.launch { report(session, CollectorState.Passive) }
        if (policy.doctorCheckEnabled && DoctorManager.instance == null) {
            DoctorManager.instance = DoctorManager(appId, application.applicationContext)
        }
    }

    private fun detectionPolicy(session: PXSession) =
        DetectionPolicy(touchEnabled = session.config.touchEnabled, motionEnabled = session.config.motionEnabled)

    /** Sends the device report of the session to the collector, if one is set. */
    internal suspend fun report(session: PXSession, state: CollectorState) {
        val collector = session.config.collectorUrl ?: return
        val provider = detectionProvider ?: return
        val detection = runCatching { provider.collect(session, detectionPolicy(session)) }.getOrNull()
        detection?.deviceInfo?.sid = session.sessionId
        val vid = LocalDataStorage.getPersistentData(LocalDataKey.VID, session.sessionId)
        val params = cookieGenerator.buildCollectorParams(session, vid, detection, state, UUID.randomUUID().toString())
        detection?.let { params["payload"] = cookieGenerator.encodeDeviceInfo(session, it.deviceInfo) }
        runCatching {
            PinnedHttpClientFactory().create().use { client ->
                client.submitForm(url = collector, formParameters = Parameters.build {
                    params.forEach { (k, v) -> append(k, v) }
                })
            }
        }
    }

    private val requestHandler = object : RequestHandler {
        override suspend fun getBlockResponse(url: URL, body: String): BlockResponse? {
            val session = PXSessionsManager.sessionForHost(url.host) ?: return null
            val block = cookieGenerator.parseBlockResponse(body) ?: return null
            if (block.vid.isNotEmpty()) LocalDataStorage.write(block.vid, LocalDataKey.VID, session.sessionId)
            delegates[session.appId]?.evrerenRequestBlockedHandler(url.toString(), session.appId)
            return block
        }

        override suspend fun getHeaders(url: URL): HashMap<String, String>? {
            val session = PXSessionsManager.sessionForHost(url.host) ?: return null
            if (!cookieGenerator.shouldInterceptUrl(url, session, RequestSource.NATIVE)) return null
            val provider = detectionProvider ?: return null
            val deviceInfo = provider.getResult()?.deviceInfo
                ?: runCatching { provider.collect(session, detectionPolicy(session)).deviceInfo }.getOrNull()
                ?: return null
            val cookies = cookieGenerator.getCookies(url.toString(), session, deviceInfo) +
                cookieGenerator.getMobileDataCookies(url.toString(), session, deviceInfo)
            val headers = hashMapOf("Cookie" to cookies.joinToString("; ") { "${it.name}=${it.value}" })
            delegates[session.appId]?.evrerenHeadersWereUpdated(headers, session.appId)
            return headers
        }

        override suspend fun isAllowed(url: URL, body: String): Boolean {
            val session = PXSessionsManager.sessionForHost(url.host) ?: return false
            return cookieGenerator.shouldRetryRequest(session, body)
        }

        override suspend fun shouldIntercept(url: URL, requestSource: RequestSource): Boolean {
            val session = PXSessionsManager.sessionForHost(url.host) ?: return false
            return cookieGenerator.isInterceptionEnabled(session) &&
                cookieGenerator.shouldInterceptUrl(url, session, requestSource)
        }
    }

    private val responseHandler = object : ResponseHandler {
        override suspend fun fetchResponse(url: URL) {
            val session = PXSessionsManager.sessionForHost(url.host) ?: return
            report(session, CollectorState.Active)
        }

        /** No challenge page can be shown here, so the outcome stays unknown (null). */
        override suspend fun isBlocked(url: URL, blockResponse: BlockResponse): Boolean? = null
    }
}
