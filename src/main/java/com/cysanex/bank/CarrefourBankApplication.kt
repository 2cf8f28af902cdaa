/*
 * Sets up process-wide state when the app process starts. MultiDex is installed before onCreate;
 * onCreate then records the singleton and context, installs the Rx error handler, starts Koin with
 * the registry, MFA, cloud-card and monitoring modules, selects the standard scope and starts the
 * consent SDK. After that it registers lifecycle callbacks, starts EvreRen and takes off Urban
 * Airship. Scope changes all go through configureScope: a configurer object picks a mode on the
 * ApplicationModeManager resolved from Koin, then applyMode applies it. The companion holds static
 * state that other code reads directly, such as the singleton, the context and two cached data
 * objects.
 */
package com.cysanex.bank

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewConfiguration
import androidx.multidex.MultiDex
import com.cysanex.bank.business.models.store.StoreList
import com.cysanex.bank.common.di.ModuleRegistry
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager
import com.cysanex.bank.common.model.user.UserData
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.rx.utils.installErrorHandler
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import com.cysanex.cbank.cloudcardsdk.CloudCardSdk
import com.cysanex.cbank.cloudcardsdk.di.CloudCardModules
import com.cysanex.cbankmfa.MfaScopeManager
import com.cysanex.cbankmfa.di.modules as mfaModules
import com.galneria.monitoring.di.MonitoringModule
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.EvreRenDelegate
import com.evreren.mobile_sdk.main.PXPolicy
import org.koin.android.ext.android.getKoin
import com.urbanairship.UAirship
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import java.util.HashMap

/**
 * Implements EvreRenDelegate so that startEvreRen can pass this instance as the delegate.
 */
class CarrefourBankApplication : Application(), EvreRenDelegate {

    /**
     * Registered in onCreate and unregistered in onTerminate. The callbacks that change state all
     * write the single activityPaused flag, so the flag reflects the last event from any activity,
     * not a per-activity state.
     */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        // Cleared when an activity starts or resumes, so a pause followed by a resume without a
        // stop clears it too.
        override fun onActivityStarted(activity: Activity) {
            activityPaused = false
        }

        override fun onActivityResumed(activity: Activity) {
            activityPaused = false
        }

        override fun onActivityPaused(activity: Activity) {
            activityPaused = true
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Stays false from startup until the first activity pause. It is written only by the callbacks
     * above.
     */
    var activityPaused: Boolean = false
        private set
    var isOptedIn: Boolean = false
    var timestamp: Long = 0L

    companion object {
        private val TAG = CarrefourBankApplication::class.java.simpleName

        /**
         * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: CarrefourBankApplication
            private set
        lateinit var appContext: Context
            private set
        var sessionFlag: Boolean = false
        var featureEnabled: Boolean = false

        /**
         * Process-wide caches that any code can replace. Both are nulled in onTerminate.
         */
        var storeList: StoreList? = null
        var versementData: SavingsAccountDTO? = null

        private var mCetMoiMinimalVersion: String? = null

        /**
         * Backed by the nullable field above, so the getter returns an empty string until a value
         * is assigned. Java callers see the getter as getCetMoiMinimalVersionOrEmpty.
         */
        var cetMoiMinimalVersion: String
            @JvmName("getCetMoiMinimalVersionOrEmpty")
            get() = mCetMoiMinimalVersion ?: ""
            set(value) {
                mCetMoiMinimalVersion = value
            }

        /**
         * Read through isApplicationMode and changed only by setApplicationMode.
         */
        private var applicationModeActive: Boolean = false

        /**
         * Raised when a logout dialog is shown.
         */
        var logoutInProgress: Boolean = false

        /**
         * True when the context's screen is in landscape.
         */
        fun isLandscape(context: Context) =
            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        /**
         * True when the device reports no hardware menu key.
         */
        fun hasNoPermanentMenuKey(context: Context) =
            !ViewConfiguration.get(context).hasPermanentMenuKey()
    }

    /**
     * Built on first access through getUserData or resetUserData. The default lazy mode
     * synchronizes creation, so only one UserData is made.
     */
    private val userData: Lazy<UserData> = lazy { UserData() }

    val isApplicationMode
        get() = applicationModeActive

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate so classes in secondary dex files can be loaded once startup code
        // needs them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Both are set before Koin starts, so anything reached during startup can already use
        // them.
        appContext = applicationContext
        instance = this
        installErrorHandler()
        startKoin {
            androidLogger()
            androidContext(this@CarrefourBankApplication)
            modules(ModuleRegistry.getModules())
            loadKoinModules(mfaModules)
            loadKoinModules(CloudCardModules.modules)
            loadKoinModules(MonitoringModule.modules)
            // applyStandardScope opens the MFA and cloud-card scopes (ApplicationModeManager.switchScope).
            applyStandardScope()
            startOneTrust(
                koin.get<OTPublishersHeadlessSDK>()
            )
        }

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        startEvreRen()
        // The push handler hands Airship pushes to the SDK, which must have taken off.
        UAirship.takeOff(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        storeList = null
        versementData = null
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    /**
     * If application mode is on, the scope is first switched back to standard and UserRetriever is
     * reset. Otherwise only UserData is reset, and the first call also creates it.
     */
    fun resetUserData() {
        if (isApplicationMode) {
            setApplicationMode(false)
        }
        userData.value.reset()
    }

    /**
     * Apply default scope configuration
     */
    fun applyStandardScope() {
        configureScope(StandardScopeConfigurer)
    }

    /**
     * Apply demo scope configuration
     */
    fun applyCustomerScope() {
        configureScope(CustomerScopeConfigurer)
    }

    fun getUserData(): UserData = userData.value

    /**
     * Configure Koin scope with provided configuration
     */
    fun configureScope(configurer: (ApplicationModeManager) -> Unit) {
        // Any function of ApplicationModeManager can serve as a configurer. It picks a mode on the
        // manager, and only then does applyMode run with the same Koin instance.
        val koin = getKoin()
        val scopeManager = koin.get<ApplicationModeManager>()

        configurer(scopeManager)
        scopeManager.applyMode(koin)
    }

    /**
     * For example, setApplicationMode(true) sets the flag, resets UserRetriever and runs
     * CustomerScopeConfigurer, which calls selectDemo before applyMode. Passing the current value
     * again still resets and reapplies the scope.
     */
    fun setApplicationMode(enabled: Boolean) {
        applicationModeActive = enabled
        UserRetriever.reset()
        if (enabled) {
            applyCustomerScope()
        } else {
            applyStandardScope()
        }
    }

    fun initCbankMfaSdk() {
        MfaScopeManager.openScope()
    }

    fun initCloudCardSdk() {
        // Open CLOUD CARD SDK scope
        CloudCardSdk.openScope()
    }

    override fun evrerenChallengeCancelledHandler(appId: String) {
    }

    override fun evrerenChallengeSolvedHandler(appId: String) {
    }

    override fun evrerenHeadersWereUpdated(headers: HashMap<String, String>, appId: String) {
    }

    override fun evrerenRequestBlockedHandler(url: String?, appId: String) {
    }

    fun startEvreRen() {
        val pxPolicy = PXPolicy()
        // The policy covers the listed domain under the same app id that is passed to start below.
        pxPolicy.setDomains(
            arrayListOf("https://api.bank.example"),
            "YOUR_EVREREN_APP_ID",
        )
        try {
            // Any exception thrown by start is caught, so onCreate continues to the Airship
            // takeoff.
            EvreRen.start(this, "YOUR_EVREREN_APP_ID", this, pxPolicy)
        } catch (e: Exception) {
        }
    }

    fun startOneTrust(oTPublishersHeadlessSDK: OTPublishersHeadlessSDK) {
        // Starts the headless consent SDK with a CDN host, domain id and language "fr". The
        // callback bodies are empty, so nothing reacts to the result.
        oTPublishersHeadlessSDK.startSDK(
            "cdn.cookielaw.org",
            "YOUR_ONETRUST_DOMAIN_ID",
            "fr",
            null,
            object : OTCallback {
                override fun onFailure(otResponse: OTResponse) {
                }

                override fun onSuccess(otResponse: OTResponse) {
                }
            },
        )
    }
}
