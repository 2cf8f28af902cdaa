/*
 * Turns session and device data into HTTP cookies, collector request parameters and interception
 * decisions. The cookie path is getCookies (or getMobileDataCookies), which pairs names with
 * values for each CookieType and builds each cookie through createCookie, so every cookie's domain
 * comes from the request URL. buildCollectorParams reads persisted VID, session data and detection
 * results, then adds one final entry through mergeMaps. The interception checks read
 * session.config, and retrying also needs a challenge-solved response.
 */
package com.evreren.mobile_sdk.business_logic

import android.os.Build
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.api_data.CollectorState
import com.evreren.mobile_sdk.block.BlockResponse
import com.evreren.mobile_sdk.block.CookieType
import com.evreren.mobile_sdk.configurations.DefaultValues
import com.evreren.mobile_sdk.configurations.DomainConstants
import com.evreren.mobile_sdk.configurations.ParamKeys
import com.evreren.mobile_sdk.detections.DetectionResult
import com.evreren.mobile_sdk.detections.device.DeviceInfo
import com.evreren.mobile_sdk.local_data.LocalDataKey
import com.evreren.mobile_sdk.local_data.LocalDataStorage
import com.evreren.mobile_sdk.main.PXPolicyUrlRequestInterceptionType
import com.evreren.mobile_sdk.session.PXSession
import com.evreren.mobile_sdk.session.PXSessionsManager
import io.ktor.util.decodeBase64String
import io.ktor.util.encodeBase64
import org.json.JSONObject
import java.net.HttpCookie
import java.net.URL
import java.util.Base64
import java.util.HashMap
import kotlin.text.Charsets

/**
 * @suppress
 */
internal class EvreRenCookieGenerator : CookieProvider {

    /**
     * Returns a BlockResponse only when its content matches CONTENT_PATTERN and decodes as Base64;
     * bad JSON, bad Base64 or any other exception all give null.
     */
    override fun parseBlockResponse(response: String): BlockResponse? = try {
        val json = JSONObject(response)
        BlockResponse(json).takeIf {
            (if (BlockResponse.CONTENT_PATTERN.matcher(it.content).matches()) it.content.decodeBase64String() else null) != null
        }
    } catch (e: Exception) {
        null
    }

    override fun getCookies(url: String, session: PXSession, deviceInfo: DeviceInfo) = arrayListOf<HttpCookie>().apply {
        fun createCookie(name: String, value: String) = url.createCookie(name = name, value = value)
        CookieType.values().forEach { type ->
            val sessionData = session.sessionData
            val cookieEntries = sessionData?.cookieEntries?.toList()
            // Names and values are paired by index, so the two when blocks must list entries in
            // the same order for BASE_COOKIE.
            val cookieNames = when (type) {
                CookieType.BLOCK_COOKIE -> listOf("_pxvid")
                CookieType.BASE_COOKIE -> cookieEntries?.map{ it.name } ?: emptyList()
                CookieType.BLOCK_COOKIE_ENABLED -> listOf("_pxwvm")
                CookieType.MOBILE_DATA -> listOf("_pxhd")
            }
            val cookieValues = when (type) {
                CookieType.BLOCK_COOKIE -> LocalDataStorage.getPersistentData(LocalDataKey.VID, session.sessionId)?.let{ listOf(it) } ?: emptyList()
                CookieType.BASE_COOKIE -> session.sessionData?.cookieEntries?.toList()?.map{ it.value } ?: emptyList()
                CookieType.MOBILE_DATA -> listOf("")
                CookieType.BLOCK_COOKIE_ENABLED -> listOf("1")
            }
            // A type is skipped when the counts differ; for example, with no stored VID,
            // BLOCK_COOKIE has one name and zero values, so no _pxvid cookie is added.
            if (cookieNames.size == cookieValues.size) {
                cookieNames.forEachIndexed { index, name ->
                    add(createCookie(name = name, value = cookieValues[index]))
                }
            }
        }
    }

    override fun getMobileDataCookies(url: String, session: PXSession, deviceInfo: DeviceInfo) = arrayListOf<HttpCookie>().apply {
        add(url.createCookie(name = "_px_mobile_data", value = encodeDeviceInfo(session, deviceInfo)))
    }

    /**
     * The JSON holds only the fingerprint; putOpt leaves the key out when it is null, giving an
     * encoded "{}".
     */
    override fun encodeDeviceInfo(session: PXSession, deviceInfo: DeviceInfo) = JSONObject().run {
        putOpt("mobile_device_fp", deviceInfo.fingerprint)
        // Both branches give standard Base64 without line breaks; the java.util encoder needs API
        // 26 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getEncoder().encodeToString(toString().toByteArray()).toString()
        } else {
            String(android.util.Base64.encode(toString().toByteArray(), android.util.Base64.NO_WRAP), Charsets.UTF_8)
        }
    }

    /**
     * Only NONE reports false; INTERCEPT and both other intercepting modes report true.
     */
    override fun isInterceptionEnabled(session: PXSession) = when (session.config.urlRequestInterceptionType) {
        PXPolicyUrlRequestInterceptionType.NONE -> false
        PXPolicyUrlRequestInterceptionType.INTERCEPT,
        PXPolicyUrlRequestInterceptionType.INTERCEPT_WITH_DELAYED_RESPONSE,
        PXPolicyUrlRequestInterceptionType.INTERCEPT_AND_RETRY_REQUEST -> true
    }

    override fun shouldRetryRequest(session: PXSession, originalRequestResponse: String): Boolean {
        // All three must hold: retry mode is configured, the response is a solved-challenge error,
        // and the doctor check is off.
        return session.config.urlRequestInterceptionType == PXPolicyUrlRequestInterceptionType.INTERCEPT_AND_RETRY_REQUEST &&
                EvreRen.isChallengeSolvedError(originalRequestResponse) &&
                session.config.doctorCheckEnabled.not()
    }

    /**
     * Builds the collector request parameters.
     */
    @Suppress("DuplicatedCode", "SameParameterValue")
    override fun buildCollectorParams(
        session: PXSession,
        vid: String?,
        detectionResult: DetectionResult?,
        collectorCommunicationStateType: CollectorState,
        pxUUID: String,
    ): HashMap<String, String> {
        val map = HashMap<String, String>().apply {
            put(ParamKeys.REQUEST_TYPE, DefaultValues.APP_HELPERS)
            detectionResult?.deviceInfo?.sid?.let { put(ParamKeys.SID, it) }
            put(ParamKeys.MOBILE_SDK_VERSION, EvreRen.sdkVersion())
            LocalDataStorage.getPersistentData(LocalDataKey.VID, session.sessionId)?.let { put(ParamKeys.VID, it) }
            put(ParamKeys.PX_PARAMS, PXSessionsManager.pxParams)
            detectionResult?.deviceInfo?.fingerprint?.let { put(ParamKeys.DM, it) }
            detectionResult?.deviceInfo?.osVersion?.let { put(ParamKeys.MOBILE_OS_VERSION, it) }
            // The reason is the UUID XORed with a state-specific key; any other state adds no
            // reason.
            when (collectorCommunicationStateType) {
                CollectorState.Active -> put(ParamKeys.REASON, pxUUID xor DefaultValues.ACTIVE_REASON)
                CollectorState.Passive -> put(ParamKeys.REASON, pxUUID xor DefaultValues.PASSIVE_REASON)
                else -> Unit
            }
        }
        // Only one BFCACHE_ENABLED value is added, in priority order: first web cookie, then a
        // non-empty vid, then the default.
        session.sessionData?.getFirstWebCookie()?.let {
            return map.mergeMaps(hashMapOf(ParamKeys.BFCACHE_ENABLED to it.toCookieString()))
        }
        if (!vid.isNullOrEmpty()) {
            return map.mergeMaps(hashMapOf(ParamKeys.BFCACHE_ENABLED to vid))
        }
        return map.mergeMaps(hashMapOf(ParamKeys.BFCACHE_ENABLED to DefaultValues.BFCACHE_ENABLED_FALSE))
    }

    /**
     * Hosts containing evreren.net are never intercepted, and native requests are not when
     * interception is NONE; otherwise an empty domain list matches every host.
     */
    override fun shouldInterceptUrl(url: URL, session: PXSession, source: RequestSource) = when {
        "evreren.net" in url.host -> false
        source == RequestSource.NATIVE && session.config.urlRequestInterceptionType == PXPolicyUrlRequestInterceptionType.NONE -> false
        else -> {
            val filterHosts = session.config.domains(session.sessionId)
            if (filterHosts.isEmpty()) true
            else filterHosts.any { filterHost ->
                url.host == filterHost || url.host.endsWith(".${filterHost.removePrefix(".")}")
            }
        }
    }

    // XORs the UTF-8 bytes of the receiver with the repeated key bytes and encodes the result
    infix fun String.xor(string: String): String {
        // The key repeats over the receiver; for example "ab" XOR "a" gives bytes 0x00 0x03,
        // encoded as "AAM=". An empty key makes the modulo divide by zero and throw.
        val key = string.toByteArray()
        return (toByteArray().mapIndexed { index, byte ->
            (byte.toInt() xor key[index % key.size].toInt()).toByte()
        }.toByteArray()).encodeBase64()
    }

    fun String.createCookie(name: String, value: String) = HttpCookie(name, value).apply {
        // Version 0 makes a Netscape-style cookie, and path "/" applies it to every path on the
        // domain.
        version = 0
        path = "/"
        // URL() throws MalformedURLException on an unparsable receiver; the host has the
        // WWW-plus-DOT sequence replaced by DOT.
        domain = URL(this@createCookie).host.replace("${DomainConstants.WWW}${DomainConstants.DOT}", DomainConstants.DOT)
    }

    // Values of a key present in both maps are joined; equal values appear once
    fun HashMap<String, String>.mergeMaps(otherMap: HashMap<String, String>): HashMap<String, String> = (keys union otherMap.keys).associateWith {
        // joinToString uses ", ", so {"a":"1"} merged with {"a":"2","b":"3"} gives a="1, 2" and
        // b="3"; keys missing from one map add no null.
        setOf(this[it], otherMap[it]).filterNotNull().joinToString()
    } as HashMap<String, String>
}
