/*
 * Runs the SDK's diagnostic "doctor" flow. It owns the current DoctorSummary and the DoctorSession
 * state, opens and hides PXDoctorActivity, and saves and loads summaries through LocalDataStorage.
 * SDK hooks (the mark* methods) and the activity's button callbacks become lists of ActionItems
 * that dispatchActions runs one at a time. A step that shows, hides or pops up UI hands the rest
 * of the list to a callback that fires once that UI work ends. applyState sets the session state
 * and mirrors it to the activity and PXSessionsManager, while the busy flag blocks button input
 * during opening and hiding.
 */
package com.evreren.mobile_sdk.doctor_app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evreren.mobile_sdk.R
import com.evreren.mobile_sdk.doctor_app.model.ActionItem
import com.evreren.mobile_sdk.doctor_app.model.DoctorSession
import com.evreren.mobile_sdk.doctor_app.model.DoctorSummary
import com.evreren.mobile_sdk.doctor_app.model.NativeSummary
import com.evreren.mobile_sdk.doctor_app.model.WebViewSummary
import com.evreren.mobile_sdk.doctor_app.state.AwaitingDismissState
import com.evreren.mobile_sdk.doctor_app.state.DismissedState
import com.evreren.mobile_sdk.doctor_app.state.DoctorState
import com.evreren.mobile_sdk.doctor_app.state.FollowUpState
import com.evreren.mobile_sdk.doctor_app.state.InitialState
import com.evreren.mobile_sdk.doctor_app.state.NativeResultState
import com.evreren.mobile_sdk.doctor_app.state.NativeTestState
import com.evreren.mobile_sdk.doctor_app.state.SdkReadyState
import com.evreren.mobile_sdk.doctor_app.state.SdkReadyAltState
import com.evreren.mobile_sdk.doctor_app.state.StateAction
import com.evreren.mobile_sdk.doctor_app.state.StateTrigger
import com.evreren.mobile_sdk.doctor_app.state.WebViewResultState
import com.evreren.mobile_sdk.doctor_app.ui.PXDoctorActivity
import com.evreren.mobile_sdk.doctor_app.ui.DoctorEventListener
import com.evreren.mobile_sdk.session.PXSessionsManager
import com.evreren.mobile_sdk.local_data.LocalDataStorage
import com.evreren.mobile_sdk.local_data.LocalDataKey
import org.json.JSONObject
import java.util.Date

/**
 * xAppId keys every LocalDataStorage read and write here, so each app id keeps its own stored
 * summary and version marker.
 */
internal class DoctorManager(xAppId: String, private val context: Context): DoctorEventListener {

    companion object{
        /**
         * The shared instance holds a Context, which lint flags when it is kept in a static field;
         * the annotation silences that warning.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: DoctorManager? = null
    }

    /**
     * True from the moment the activity is started or a hide begins until onClosed or the hide
     * callback clears it; while true, both button handlers ignore input.
     */
    var busy = false

    /**
     * The setter copies every assignment into the current summary, so the two always agree until
     * summary is replaced.
     */
    var product: DefenderType? = null
        set(value) {
            field = value
            summary.product = value
        }

    /**
     * The whole object is replaced by resetState and by LOAD_PREVIOUS_SUMMARY, so callers should
     * not keep references to an older summary.
     */
    var summary = DoctorSummary()
    private val assetsLoader = DoctorAssetsManager(context)

    private var doctorSession = DoctorSession(xAppId)

    /**
     * Order matters: the version check may wipe the stored summary before anything reads it, and
     * resetState must build the summary before detectCreatedOnCreate writes into it.
     */
    init {
        doctorSession.setup(xAppId)
        ensureDoctorVersion()

        PXDoctorActivity.register(this)

        resetState()
        detectCreatedOnCreate()

        // The doctor screen opens only after assets finish preparing; with no callback, closing it
        // just clears busy.
        assetsLoader.prepare { complete ->
            if (!complete) {
                println("[SdkVendor] Failed to load the Doctor App's assets. Please follow the instructions in the integration guide: https://docs.sdk-vendor.example/console/docs/android-how-to-verify-the-integration-in-your-app-with-the-sdk-v3)")
                // KILL_APP ends the process, so a failed asset load never reaches the doctor
                // screen in practice.
                dispatchAction(ActionItem(DoctorAction.KILL_APP))
            }

            Handler(Looper.getMainLooper()).post {
                openDoctorOnMainThread(null)
            }
        }

    }

    /**
     * Returns null when nothing is stored or when a required field (uuid, the two flags, a
     * parsable date) is missing or malformed; a null "date" is allowed and gives a null date.
     */
    private fun readPreviousSummary(): DoctorSummary? {
        LocalDataStorage.read(LocalDataKey.PREVIOUS_DOCTOR_SUMMARY, doctorSession.xAppId)?.let {
            val rootObject = JSONObject(it)
            try {
                val date = if (rootObject.isNull("date")) null else DoctorSummary.dateFormat.parse(rootObject.getString("date"))
                val uuid = rootObject.getString("uuid")
                val startOnLaunchOK = rootObject.getBoolean("startOnLaunchOK")
                val vidOK = rootObject.getBoolean("vidOK")

                var nativeSummary: NativeSummary? = null
                if (!rootObject.isNull("nativeSummary")) {
                    // Nested summaries are stored as JSON text inside a string field, so they are
                    // parsed a second time.
                    val nativeSummaryObject = JSONObject(rootObject.getString("nativeSummary"))
                    // A missing flag here only drops the native part; the rest of the summary
                    // still loads.
                    try {
                        nativeSummary = NativeSummary(
                            nativeSummaryObject.getBoolean("headersOK"),
                            nativeSummaryObject.getBoolean("responseHandlerCalled"),
                            nativeSummaryObject.getBoolean("mobileChallengeOK"),
                            nativeSummaryObject.getBoolean("challengeShown"),
                            nativeSummaryObject.getBoolean("challengeDismissed"),
                            nativeSummaryObject.getBoolean("callbacksCalled"),
                            nativeSummaryObject.getBoolean("deviceFPWasSent"),
                            nativeSummaryObject.getBoolean("userIdReported"),
                            nativeSummaryObject.getBoolean("outgoingURLsReported"),
                            nativeSummaryObject.getBoolean("additionalDataSet"),
                            nativeSummaryObject.getBoolean("additionalDataReported"))
                    } catch (ignored: Exception) {}
                }

                var webViewSummary: WebViewSummary? = null
                if (!rootObject.isNull("webViewSummary")) {
                    val webViewSummaryObject = JSONObject(rootObject.getString("webViewSummary"))
                    try {
                        webViewSummary = WebViewSummary(
                            webViewSummaryObject.getBoolean("webViewSynced"),
                            webViewSummaryObject.getBoolean("challengeShown"),
                            webViewSummaryObject.getBoolean("challengeDismissed"),
                            webViewSummaryObject.getBoolean("mobileDataSet"))
                    }
                    catch (ignored: Exception) {}
                }

                var product: DefenderType? = null
                if (!rootObject.isNull("product")) {
                    // Only these two exact strings map to a product; any other value leaves
                    // product null.
                    when (rootObject.getString("product")) {
                        "bot defender" -> product = DefenderType.BOT_DEFENDER
                        "account defender" -> product = DefenderType.ACCOUNT_DEFENDER
                    }
                }

                return DoctorSummary(uuid,date,startOnLaunchOK,vidOK, nativeSummary, webViewSummary, product)

            }
            catch (ignored: Exception) {}
        }
        return null
    }


    /**
     * The summary is marked as exported before sharing, and without a visible activity no chooser
     * opens. When one does, it offers the summary JSON as plain text.
     */
    fun shareSummary() {
        dispatchAction(ActionItem(DoctorAction.SET_EXPORTED_FOR_CURRENT_SUMMARY))
        PXDoctorActivity.activity?.let {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(Intent.EXTRA_TEXT, summary.toJson().toString())
            sharingIntent.type = "text/plain"
            it.startActivity(Intent.createChooser(sharingIntent, null))
        }
    }

    /**
     * The session copy of the flag survives resetState, which copies it into each new summary.
     */
    fun markWebViewDismissed() {
        Handler(Looper.getMainLooper()).post {
            summary.webViewDismissed = true
            doctorSession.webViewDismissed = true
            // The flag is set before dispatching because applyState refuses any state with a
            // SHOW_SUMMARY trigger while it is still false.
            if (doctorSession.state is AwaitingDismissState) {
                dispatchAction(ActionItem(DismissedState()))
            }
        }
    }

    /**
     * Counts only while the session is in NativeTestState. The flag is written on the caller's
     * thread, while the state change and reopening are posted to the main looper.
     */
    fun markResponseHandled() {
        if (isInDoctorState().not()) return
        summary.nativeSummary?.responseHandlerOK = true
        Handler(Looper.getMainLooper()).post {
            dispatchActions(arrayListOf(ActionItem(NativeResultState()), ActionItem(DoctorAction.SHOW_DOCTOR)))
        }
    }

    fun markAccountChallengeDismissed() {
        if (isInDoctorState().not()) return
        // Challenge dismissal is recorded only for the account defender product.
        if (product != DefenderType.ACCOUNT_DEFENDER) return
        summary.nativeSummary?.challengeDismissed = true
        Handler(Looper.getMainLooper()).post {
            dispatchActions(arrayListOf(ActionItem(NativeResultState()), ActionItem(DoctorAction.SHOW_DOCTOR)))
        }
    }

    fun markWebViewSynced() {
        // Web view hooks count only while the session is in SdkReadyAltState.
        if (isInPopupState().not()) return
        summary.webViewSummary?.webViewSynced = true
        Handler(Looper.getMainLooper()).post {
            dispatchActions(arrayListOf(ActionItem(WebViewResultState()), ActionItem(DoctorAction.SHOW_DOCTOR)))
        }
    }

    fun markWebViewChallengeDismissed() {
        if (product != DefenderType.ACCOUNT_DEFENDER) return
        if (isInPopupState().not()) return
        summary.webViewSummary?.challengeDismissed = true
        Handler(Looper.getMainLooper()).post {
            dispatchActions(arrayListOf(ActionItem(WebViewResultState()), ActionItem(DoctorAction.SHOW_DOCTOR)))
        }
    }

    /**
     * If nothing valid is stored, the current summary and product stay as they were, but the state
     * still moves to InitialState.
     */
    fun loadPreviousSummary() {
        dispatchActions(arrayListOf(ActionItem(DoctorAction.LOAD_PREVIOUS_SUMMARY), ActionItem(
            InitialState())))
    }

    fun saveCurrentSummary() {
        dispatchActions(arrayListOf(ActionItem(DoctorAction.SAVE_CURRENT_SUMMARY), ActionItem(
            InitialState())))
    }

    /**
     * Starts a fresh summary but carries over the onCreate and web view dismissal flags kept in
     * the session, and clears the exported mark.
     */
    fun resetState() {
        summary = DoctorSummary()
        summary.detectedCreatedOnCreate = doctorSession.detectedCreatedOnCreate
        summary.webViewDismissed = doctorSession.webViewDismissed
        doctorSession.setExportedForCurrentSummary = false
        // Goes through the setter, so the new summary's product is also cleared.
        product = null
        applyState(SdkReadyState())
    }

    fun getAssetsLoader(): DoctorAssetsManager {
        return assetsLoader
    }

    private fun isInDoctorState() = doctorSession.state is NativeTestState

    private fun isInPopupState() = doctorSession.state is SdkReadyAltState

    /**
     * A stored marker that differs or is absent discards the previous summary, so
     * readPreviousSummary never sees data written under another marker.
     */
    private fun ensureDoctorVersion() {
        if (LocalDataStorage.read(LocalDataKey.DOCTOR_VERSION, doctorSession.xAppId) != "2.0") {
            LocalDataStorage.write(null, LocalDataKey.PREVIOUS_DOCTOR_SUMMARY, doctorSession.xAppId)
            LocalDataStorage.write("2.0", LocalDataKey.DOCTOR_VERSION, doctorSession.xAppId)
        }
    }

    // The manager counts as created in onCreate when such a frame is on the current call stack
    private fun detectCreatedOnCreate() {
        var detectedCreatedOnCreate = false
        for (it in Exception().stackTrace) {
            val str = it.toString()
            // This is a plain substring test, so frames such as onCreateView also count.
            if (str.contains("onCreate")) {
                detectedCreatedOnCreate = true
                break
            }
        }
        doctorSession.detectedCreatedOnCreate = detectedCreatedOnCreate
        summary.detectedCreatedOnCreate = detectedCreatedOnCreate
    }

    /**
     * The screen reopens one second after it is finished, with an empty callback, so closing it
     * again only clears busy.
     */
    override fun onDoctorDismissed() {
        PXDoctorActivity.activity?.finish()
        Handler(Looper.getMainLooper()).postDelayed({ openDoctorOnMainThread {} }, 1000)
    }

    override fun onPrimaryStateAction() {
        // Taps that arrive while the activity is opening or hiding are dropped, not queued.
        if (busy)
            return
        val action = doctorSession.state.primaryAction()

        if (action != null) {
            handleAutoAction(action)
        }
    }

    override fun onSecondaryStateAction() {
        if (busy)
            return
        val action = doctorSession.state.secondaryAction()

        if (action != null) {
            handleAutoAction(action)
        }
    }

    /**
     * Maps a state's button action to an action list; a hide always has a destroy appended by
     * dispatchActions.
     */
    private fun handleAutoAction(action: StateAction) {
        when (action) {
            StateAction.TOGGLE_DOCTOR -> dispatchAction(ActionItem(
                if (PXDoctorActivity.activity != null) DoctorAction.HIDE_DOCTOR else DoctorAction.SHOW_DOCTOR))
            StateAction.NEXT_STATE -> dispatchAction(ActionItem(FollowUpState()))
            // KILL_APP ends the process, so the destroy appended after it never runs.
            StateAction.EXIT_APP -> dispatchActions(arrayListOf(ActionItem(DoctorAction.HIDE_DOCTOR), ActionItem(DoctorAction.KILL_APP)))
        }
    }

    /**
     * Wraps one action in a mutable list, since dispatchActions consumes and may extend the list
     * it gets.
     */
    private fun dispatchAction(action: ActionItem) {
        dispatchActions(arrayListOf(action))
    }

    private fun dispatchActions(actions: ArrayList<ActionItem>) {
        // Hiding the doctor screen is always followed by destroying it
        for (action in actions) {
            // Stopping right after the add keeps the loop from iterating a list it just changed,
            // which would throw ConcurrentModificationException. Because the appended destroy
            // stays last, later passes over the same list add nothing more.
            if (action.type == DoctorAction.HIDE_DOCTOR && (actions.last().type == DoctorAction.DESTROY_DOCTOR).not()) {
                actions.add(ActionItem(DoctorAction.DESTROY_DOCTOR))
                break
            }
        }
        if (actions.isEmpty())
            return
        // The list is consumed from the front; the continuation below dispatches whatever is left,
        // so for example [SHOW_DOCTOR, START_NATIVE_CHECK] starts the native check only after the
        // doctor screen closes.
        val action = actions.removeFirst()
        val doSomethingWithoutResult: () -> Unit = { dispatchActions(actions) }
        when (action.type) {
            DoctorAction.UPDATE_STATE -> {
                action.state?.let { applyState(it) }
                doSomethingWithoutResult()
            }
            // No continuation is called because the process ends here.
            DoctorAction.KILL_APP -> exitSession()
            // The rest of the list waits until the opened activity reports it has closed.
            DoctorAction.SHOW_DOCTOR -> { openDoctorOnMainThread { doSomethingWithoutResult() } }
            DoctorAction.HIDE_DOCTOR -> { hideDoctorOnMainThread { doSomethingWithoutResult() } }
            DoctorAction.DESTROY_DOCTOR -> {
                PXDoctorActivity.activity?.finish()
                doSomethingWithoutResult()
            }
            // The rest of the list is parked in popupCallback and runs only when the activity
            // invokes it. Without a popup type, it runs at once.
            DoctorAction.SHOW_POPUP -> {
                val callback = doSomethingWithoutResult
                action.popupType?.let {
                    // This requires the doctor activity to be showing; with none, the non-null
                    // assertion throws.
                    val activity = PXDoctorActivity.activity!!
                    PXDoctorActivity.popupCallback = callback

                    var popupTitle = "Native framework test"
                    var popupExplain = "Start navigating your native app screens"
                    // The native texts are the default; only the WEB_VIEW check type swaps them.
                    if (action.popupType == CheckType.WEB_VIEW) {
                        popupTitle = "Web view framework test"
                        popupExplain = "Start navigating your web view pages"
                    }

                    activity.findViewById<View>(R.id.doctor_popup_view).visibility = View.VISIBLE
                    activity.findViewById<ImageView>(R.id.doctor_popup_thumbnail_image_view).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.doctor_popup_title_text_view).apply {
                        visibility = View.VISIBLE
                        text = popupTitle
                    }
                    activity.findViewById<TextView>(R.id.doctor_popup_message_text_view).apply {
                        visibility = View.VISIBLE
                        text = popupExplain
                    }
                    activity.setPopupVisible(true)
                } ?: callback()
            }
            // The new native summary starts from counters the session has already gathered.
            DoctorAction.START_NATIVE_CHECK -> {
                NativeSummary().apply {
                    urlsReported = doctorSession.urlsReported
                    deviceFPWasSent = doctorSession.deviceFPWasSent
                    // This flag is read from DoctorSession's companion, not from this session
                    // instance.
                    additionalDataSet = DoctorSession.additionalDataSet
                    summary.nativeSummary = this
                }
                doSomethingWithoutResult()
            }
            DoctorAction.START_WEB_VIEW_CHECK -> {
                summary.webViewSummary = WebViewSummary()
                doSomethingWithoutResult()
            }
            // The save time is stamped just before serializing, so the stored JSON carries the
            // moment of saving.
            DoctorAction.SAVE_CURRENT_SUMMARY -> {
                summary.date = Date()
                val json = summary.toJson()
                LocalDataStorage.write(json.toString(), LocalDataKey.PREVIOUS_DOCTOR_SUMMARY, doctorSession.xAppId)
                doSomethingWithoutResult()
            }
            // Product is restored through its setter, which writes it back into the loaded
            // summary.
            DoctorAction.LOAD_PREVIOUS_SUMMARY -> {
                val prevsummary = readPreviousSummary()
                prevsummary?.let {
                    summary = it
                    product = it.product
                }
                doSomethingWithoutResult()
            }
            DoctorAction.SET_EXPORTED_FOR_CURRENT_SUMMARY -> {
                doctorSession.setExportedForCurrentSummary = true
                doSomethingWithoutResult()
            }
            DoctorAction.START_NEW_SESSION -> {
                resetState()
                doSomethingWithoutResult()
            }
        }
    }

    private fun applyState(newState: DoctorState) {
        // A state that shows the summary is silently refused until the web view is marked
        // dismissed, and the session keeps its old state.
        if (newState.actions.contains(StateTrigger.SHOW_SUMMARY)) {
            if (summary.webViewDismissed.not()) {
                return
            }
        }

        doctorSession.state = newState

        // The activity reads the state from this static field when it refreshes, so it is set
        // before refreshState.
        PXDoctorActivity.doctor = newState
        PXDoctorActivity.activity?.refreshState()

        PXSessionsManager.doctorStateChanged()
    }

    /**
     * Runs the open inline when already on the main thread, and otherwise posts it there.
     */
    private fun openDoctorOnMainThread(callback: (() -> Unit)?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            openDoctor(callback)
        } else {
            Handler(Looper.getMainLooper()).post { openDoctor(callback) }
        }
    }

    private fun hideDoctorOnMainThread(callback: (() -> Unit)?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideDoctor(callback)
        } else {
            Handler(Looper.getMainLooper()).post { hideDoctor(callback) }
        }
    }

    private fun openDoctor(callback: (() -> Unit)? = null) {
        // The close hook is installed before the start, so closing always clears busy and resumes
        // any pending action list.
        PXDoctorActivity.onClosed = {
            busy = false
            callback?.invoke()
        }

        val intent = Intent(context, PXDoctorActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        // Set after startActivity, so if starting throws, busy stays false.
        busy = true
    }

    /**
     * The hide is not animated. If no activity is showing, the callback runs at once and busy is
     * left unchanged.
     */
    private fun hideDoctor(callback: (() -> Unit)? = null) {
        PXDoctorActivity.activity?.let {
            busy = true
            it.hideAnimated(animated = false) {
                busy = false
                callback?.invoke()
            }
        } ?: callback?.invoke()
    }

    /**
     * Kills the app's own process right away, with no cleanup or state saving.
     */
    private fun exitSession() {
        Process.killProcess(Process.myPid())
    }
}
