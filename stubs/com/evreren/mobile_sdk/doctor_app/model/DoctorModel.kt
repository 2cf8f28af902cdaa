// Stand-in for missing classes of the bot-protection SDK (com.evreren.mobile_sdk.doctor_app.model),
// the integration check ("doctor") data DoctorManager keeps: ActionItem (one step of an action
// chain: a command or a state to apply), DoctorSession (the check's running
// state and flags for one app id), DoctorSummary with NativeSummary and WebViewSummary (the
// outcome of the checks, stored and shared as JSON in the shape DoctorManager reads back).
package com.evreren.mobile_sdk.doctor_app.model

import com.evreren.mobile_sdk.doctor_app.CheckType
import com.evreren.mobile_sdk.doctor_app.DefenderType
import com.evreren.mobile_sdk.doctor_app.DoctorAction
import com.evreren.mobile_sdk.doctor_app.state.DoctorState
import com.evreren.mobile_sdk.doctor_app.state.SdkReadyState
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class ActionItem private constructor(val type: DoctorAction, val state: DoctorState?) {
    constructor(type: DoctorAction) : this(type, null)

    /** Applies the state (UPDATE_STATE). */
    constructor(state: DoctorState) : this(DoctorAction.UPDATE_STATE, state)

    /** The check a SHOW_POPUP introduces; no caller in the tree names one. */
    val popupType: CheckType? = null
}

class DoctorSession(xAppId: String) {
    var xAppId: String = xAppId
        private set

    /** The state the doctor screen shows; the ready screen until another is applied. */
    var state: DoctorState = SdkReadyState()
    var urlsReported = false
    var deviceFPWasSent = false
    var webViewDismissed = false
    var detectedCreatedOnCreate = false
    var setExportedForCurrentSummary = false

    /** Starts the session over for the app id: the ready screen, no flags. */
    fun setup(xAppId: String) {
        this.xAppId = xAppId
        state = SdkReadyState()
        urlsReported = false
        deviceFPWasSent = false
        webViewDismissed = false
        detectedCreatedOnCreate = false
        setExportedForCurrentSummary = false
    }

    companion object {
        /** Set once the host app has given additional data to the SDK, for every session. */
        @Volatile
        var additionalDataSet = false
    }
}

class DoctorSummary(
    val uuid: String = UUID.randomUUID().toString(),
    var date: Date? = null,
    var startOnLaunchOK: Boolean = false,
    var vidOK: Boolean = false,
    var nativeSummary: NativeSummary? = null,
    var webViewSummary: WebViewSummary? = null,
    var product: DefenderType? = null
) {
    var webViewDismissed = false
    var detectedCreatedOnCreate = false

    /** Nested summaries are written as JSON text, as DoctorManager reads them back. */
    fun toJson(): JSONObject = JSONObject().apply {
        put("uuid", uuid)
        put("date", date?.let { dateFormat.format(it) } ?: JSONObject.NULL)
        put("startOnLaunchOK", startOnLaunchOK)
        put("vidOK", vidOK)
        put("nativeSummary", nativeSummary?.toJson()?.toString() ?: JSONObject.NULL)
        put("webViewSummary", webViewSummary?.toJson()?.toString() ?: JSONObject.NULL)
        put("product", when (product) {
            DefenderType.BOT_DEFENDER -> "bot defender"
            DefenderType.ACCOUNT_DEFENDER -> "account defender"
            null -> JSONObject.NULL
        })
        put("detectedCreatedOnCreate", detectedCreatedOnCreate)
        put("webViewDismissed", webViewDismissed)
    }

    companion object {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    }
}

class NativeSummary(
    var headersOK: Boolean = false,
    var responseHandlerOK: Boolean = false,
    var mobileChallengeOK: Boolean = false,
    var challengeShown: Boolean = false,
    var challengeDismissed: Boolean = false,
    var callbacksCalled: Boolean = false,
    var deviceFPWasSent: Boolean = false,
    var userIdReported: Boolean = false,
    var urlsReported: Boolean = false,
    var additionalDataSet: Boolean = false,
    var additionalDataReported: Boolean = false
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("headersOK", headersOK)
        put("responseHandlerCalled", responseHandlerOK)
        put("mobileChallengeOK", mobileChallengeOK)
        put("challengeShown", challengeShown)
        put("challengeDismissed", challengeDismissed)
        put("callbacksCalled", callbacksCalled)
        put("deviceFPWasSent", deviceFPWasSent)
        put("userIdReported", userIdReported)
        put("outgoingURLsReported", urlsReported)
        put("additionalDataSet", additionalDataSet)
        put("additionalDataReported", additionalDataReported)
    }
}

class WebViewSummary(
    var webViewSynced: Boolean = false,
    var challengeShown: Boolean = false,
    var challengeDismissed: Boolean = false,
    var mobileDataSet: Boolean = false
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("webViewSynced", webViewSynced)
        put("challengeShown", challengeShown)
        put("challengeDismissed", challengeDismissed)
        put("mobileDataSet", mobileDataSet)
    }
}
