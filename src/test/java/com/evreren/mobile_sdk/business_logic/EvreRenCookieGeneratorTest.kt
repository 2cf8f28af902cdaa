/*
 * Unit-tests the bot-protection cookie generator without an Android runtime. The tests cover which
 * URLs it intercepts under each policy, when a blocked request is retried, how a block answer is
 * parsed, and its xor and map-merge helpers. Each case builds a session through session(), so only
 * the interception type, the doctor flag and the domain list change between asserts.
 */
package com.evreren.mobile_sdk.business_logic

import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.main.PXPolicyUrlRequestInterceptionType
import com.evreren.mobile_sdk.requests_interceptor.PXURLRequestsInterceptor
import com.evreren.mobile_sdk.session.PXSession
import io.ktor.util.decodeBase64Bytes
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

/** Bot protection: which requests get the SDK's cookies, block answers, retries. */
class EvreRenCookieGeneratorTest {

    private val generator = EvreRenCookieGenerator()

    /**
     * Builds a session whose policy has the given interception type, doctor-check flag and domain
     * list. Passing no domains gives an empty list.
     */
    private fun session(type: PXPolicyUrlRequestInterceptionType, vararg domains: String, doctor: Boolean = false) =
        PXSession("app", PXPolicy().apply {
            urlRequestInterceptionType = type
            doctorCheckEnabled = doctor
            setDomains(arrayListOf(*domains), "app")
        })

    @Test
    fun interceptsOnlyListedDomainsAndNeverTheSdkCollector() {
        val s = session(PXPolicyUrlRequestInterceptionType.INTERCEPT, "https://bank.example")
        // A listed domain also covers its subdomains: api.bank.example matches bank.example, and
        // other.example does not.
        assertTrue(generator.shouldInterceptUrl(URL("https://api.bank.example/x"), s, RequestSource.NATIVE))
        assertFalse(generator.shouldInterceptUrl(URL("https://other.example/x"), s, RequestSource.NATIVE))
        // The SDK's own collector host is not intercepted.
        assertFalse(generator.shouldInterceptUrl(URL("https://collector.evreren.net/api"), s, RequestSource.NATIVE))
        // an empty domain list covers every host
        val all = session(PXPolicyUrlRequestInterceptionType.INTERCEPT)
        assertTrue(generator.shouldInterceptUrl(URL("https://any.example/"), all, RequestSource.NATIVE))
        // NONE leaves native requests alone but not web-view ones
        val none = session(PXPolicyUrlRequestInterceptionType.NONE)
        assertFalse(generator.shouldInterceptUrl(URL("https://any.example/"), none, RequestSource.NATIVE))
        assertTrue(generator.shouldInterceptUrl(URL("https://any.example/"), none, RequestSource.WEB_VIEW))
    }

    @Test
    fun interceptionModesAndRetryNeedASolvedChallengeInRetryModeWithoutDoctor() {
        assertTrue(generator.isInterceptionEnabled(session(PXPolicyUrlRequestInterceptionType.INTERCEPT)))
        assertFalse(generator.isInterceptionEnabled(session(PXPolicyUrlRequestInterceptionType.NONE)))
        assertTrue(generator.isInterceptionEnabled(session(PXPolicyUrlRequestInterceptionType.INTERCEPT_AND_RETRY_REQUEST)))

        // buildErrorJson gives the answer for a solved challenge (true) or a cancelled one
        // (false). Retry needs the INTERCEPT_AND_RETRY_REQUEST mode, the doctor check off and a
        // solved challenge, and each later false case drops one of these.
        val solved = PXURLRequestsInterceptor.buildErrorJson(true).toString()
        val cancelled = PXURLRequestsInterceptor.buildErrorJson(false).toString()
        val retry = session(PXPolicyUrlRequestInterceptionType.INTERCEPT_AND_RETRY_REQUEST)
        assertTrue(generator.shouldRetryRequest(retry, solved))
        assertFalse(generator.shouldRetryRequest(retry, cancelled))
        assertFalse(generator.shouldRetryRequest(session(PXPolicyUrlRequestInterceptionType.INTERCEPT_AND_RETRY_REQUEST, doctor = true), solved))
        assertFalse(generator.shouldRetryRequest(session(PXPolicyUrlRequestInterceptionType.INTERCEPT), solved))
    }

    @Test
    fun blockAnswerNeedsABase64Page() {
        // A block answer is JSON whose page is base64 text. A page that is not valid base64, or
        // input that is not JSON, gives null.
        val page = java.util.Base64.getEncoder().encodeToString("<html>challenge</html>".toByteArray())
        assertNotNull(generator.parseBlockResponse(JSONObject().put("page", page).put("vid", "v1").toString()))
        assertNull(generator.parseBlockResponse(JSONObject().put("page", "not base64!").toString()))
        assertNull(generator.parseBlockResponse("not json"))
    }

    @Test
    fun xorIsReversibleAndMergeJoinsValuesOfSharedKeys() {
        with(generator) {
            // xor returns base64 text. Decoding it and xoring each byte again with the key
            // restores the string, with the 3-byte key cycled so byte i uses key[i % 3].
            val encoded = "uuid-1234" xor "key"
            val bytes = encoded.decodeBase64Bytes()
            val key = "key".toByteArray()
            val decoded = String(ByteArray(bytes.size) { i -> (bytes[i].toInt() xor key[i % key.size].toInt()).toByte() })
            assertEquals("uuid-1234", decoded)

            // mergeMaps joins the values of a shared key with ", ", receiver first ("1, 2"). A key
            // found only in the argument keeps its value unchanged.
            val merged = hashMapOf("a" to "1").mergeMaps(hashMapOf("a" to "2", "b" to "3"))
            assertEquals("1, 2", merged["a"])
            assertEquals("3", merged["b"])
        }
    }
}
