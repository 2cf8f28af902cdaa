package com.cysanex.bank.analytics.tagco

import android.util.Log
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.analytics.ActionTagData
import com.cysanex.bank.analytics.GlobalTagData
import com.cysanex.bank.analytics.ScreenTagData
import com.cysanex.bank.analytics.tagco.ScreenTagResolver.DeviceType.MOBILE
import com.cysanex.bank.analytics.tagco.ScreenTagResolver.DeviceType.TABLETTE
import com.cysanex.bank.common.ext.isDefaultGroupConsented
import com.cysanex.bank.common.utils.EnvironmentUtils
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.zentatix.lib.TrackingCore
import com.zentatix.lib.ZentaTix
import org.koin.java.KoinJavaComponent.inject

/**
 * Single shared tracker. Every call into the ZentaTix SDK goes through withZentaTix, so
 * without consent the SDK is never created and nothing is sent.
 */
internal class TagcoTracker private constructor() :
    TagLoader<ScreenTagResolver.ScreenTag>,
    AssetTagSource {
    private val configFileName = "tracking-tagco.json"
    /**
     * Passed to the SDK constructor, together with batchSize, on the first call made with consent.
     */
    private val containerId = 3954
    private val batchSize = 20
    private val language = "fr"
    private var zentaTix: ZentaTix? = null
    private var configLoaded = false
    /**
     * Lazy so the resolver is created only when loadConfig first needs it as the tag store.
     */
    private val dataResolver: ScreenTagResolver by lazy { ScreenTagResolver() }
    private val consentSdk: OTPublishersHeadlessSDK by inject<OTPublishersHeadlessSDK>(OTPublishersHeadlessSDK::class.java)

    companion object {
        private var instance: TagcoTracker? = null

        // Created on the first call and reused for the rest of the process.
        fun getInstance(): TagcoTracker = instance ?: TagcoTracker().also { instance = it }
    }

    /**
     * Runs once per process. If consent is missing at this point, tag definitions are loaded
     * on the first later call made with consent.
     */
    init {
        com.zentatix.lib.core.Logger.setDebugLevel(if (EnvironmentUtils.isDebugBuild()) Log.VERBOSE else Log.ERROR)
        withZentaTix {
            // A missing asset or malformed JSON throws out of the constructor, so getInstance
            // throws instead of returning a tracker.
            loadConfig()
        }
    }

    private fun loadConfig() {
        if (configLoaded) return
        openAsset(this@TagcoTracker.configFileName).use { stream ->
            createJsonReader(stream).use { reader ->
                loadTrackingData(
                    reader,
                    this@TagcoTracker.dataResolver,
                )
            }
        }
        configLoaded = true
    }

    /**
     * Tracks a screen view.
     * Sends the screen view, operation and page tags, then dispatches them.
     */
    fun trackPage(view: Any, tagData: ScreenTagData) {
        withZentaTix {
            // apply runs on the nullable property, so this is typed ZentaTix? and needs a safe call. The
            // screen-view base tags go first, then the resolved screen tags, then the page data.
            zentaTix.apply {
                sendScreenView()
                trackOperation(view, tagData)
                sendPageTags(tagData)
                // Runs only after all three groups of tags have been written.
                this?.sendData()
            }
        }
    }

    private fun setPermanentTag(key: String, value: String?) {
        withZentaTix {
            // A null value sends nothing; the key is not cleared.
            value?.let { zentaTix?.addPermanentData(key, it) }
        }
    }

    /**
     * Sends a list of key-value tags to ZentaTix SDK.
     * The first element of each pair is the tag key, the second is the tag value.
     */
    private fun sendTagList(tags: List<Pair<String, String>>) {
        tags.forEach { (key, value) ->
            sendTag(key, value)
        }
    }

    /**
     * Sends the event hit type and, when the tags contain the splash screen,
     * the application install or open event.
     *
     * @param tags A list of tag pairs, where the first element is a key and the second is a value.
     * @return The given [tags].
     */
    private fun handleSplashScreen(tags: List<Pair<String, String>>): List<Pair<String, String>> {
        // Sent for every event, whether or not the splash screen is matched.
        sendTag("#hit_type#", "event")

        // Filter tags for "#screen_name#" == "Splash screen"
        val filtered = tags.filter { (key, value) ->
            key == "#screen_name#" && value == "Splash screen"
        }

        // Only the exact pair ("#screen_name#", "Splash screen") triggers the install or open
        // event.
        runIfNotEmpty(filtered) {
            // Only the exact string "TRUE" counts as a first visit; any other stored value sends
            // "open".
            if (isFirstVisitFlag()) {
                sendTag("#event_category#", "application")
                sendTag("#event_action#", "install")
            } else {
                sendTag("#event_category#", "application")
                sendTag("#event_action#", "open")
            }
        }

        return tags
    }

    /**
     * Sends a single tag key-value pair to the ZentaTix tag manager.
     * Updates the data layer with the provided key and value.
     *
     * @param key The tag key (e.g., "#screen_name#")
     * @param value The tag value to be sent; nothing is sent when null
     */
    private fun sendTag(key: String, value: String?) {
        withZentaTix {
            value?.let {
                // Inside let, value is smart-cast to non-null.
                zentaTix?.addData(key, value)
            }
        }
    }

    /**
     * Tracks an event with the given view and event tag data.
     * Sends the screen tags and the event tags, then dispatches them.
     */
    fun trackEvent(view: Any, tagData: ActionTagData) {
        withZentaTix {
            zentaTix.apply {
                // trackScreen runs first. On the splash screen, any non-null category and action
                // in tagData are therefore written after the install or open tags.
                trackScreen(view)
                sendEvent(tagData)
                this?.sendData()
            }
        }
    }

    private fun sendEvent(tagData: ActionTagData) {
        sendTag("#event_category#", tagData.eventCategory)
        sendTag("#event_action#", tagData.eventAction)
        sendTag("#event_label#", tagData.eventLabel)
        sendTag("#error_type#", tagData.errorType)
        sendTag("#valeur_filtre#", tagData.valeurFiltre)
        sendTag("#libelle_service#", tagData.libelleService)
        sendTag("#telephone_number#", tagData.telephoneNumber)
        sendTag("#URL#", tagData.URL)
        sendTag("#screen_account#", tagData.screenAccount)
        sendTag("#store_name#", tagData.storeName)
        sendTag("#offer_name#", tagData.offerName)
        sendTag("#offer_ID#", tagData.offerID)
        sendTag("#offer_expiryDate#", tagData.offerExpiryDate)
        sendTag("#offer_cat#", tagData.offerCat)
    }

    private fun trackScreen(view: Any) {
        // Empty when no screen tag is resolved for the view or no entry was loaded for it.
        val tags: ArrayList<Pair<String, String>> = resolveTags(dataResolver.resolveScreenTag(view))
        // Only the screen name from the resolved tags is sent with events.
        val screenTags = tags.filter { (key, _) -> key == "#screen_name#" }
        handleSplashScreen(screenTags)
        sendTagList(screenTags)
    }

    fun trackUser(view: Any, tagData: GlobalTagData) {
        // User tags go through setPermanentTag rather than sendTag.
        sendUserTags(tagData)
    }

    /**
     * Sends global user-related tags to ZentaTix using permanent tag setters.
     */
    private fun sendUserTags(tagData: GlobalTagData) {
        setPermanentTag("#user_ID#", tagData.userID)
        setPermanentTag("#user_gender#", tagData.userGender)
        setPermanentTag("#user_login#", tagData.userLogin)
        setPermanentTag("#user_operation#", tagData.userOperation)
        setPermanentTag("#user_lifeTimeValue#", tagData.userLifeTimeValue)
        setPermanentTag("#user_pass#", tagData.userPass)
        setPermanentTag("#user_carteFid#", tagData.userCarteFid)
        setPermanentTag("#user_age#", tagData.userAge)
        setPermanentTag("#user_children#", tagData.userChildren)
        setPermanentTag("#user_status#", tagData.userStatus)
        setPermanentTag("#user_category#", tagData.userCategory)
        setPermanentTag("#user_birthday#", tagData.userBirthday)
        setPermanentTag("#user_email#", tagData.userEmail)
        setPermanentTag("#user_postalCode#", tagData.userPostalCode)
        setPermanentTag("#user_city#", tagData.userCity)
        setPermanentTag("#user_storeName#", tagData.userStoreName)
        setPermanentTag("#user_storeID#", tagData.storeId)
        setPermanentTag("#user_storeRegion#", tagData.userStoreRegion)
        setPermanentTag("#user_storeDepartment#", tagData.userStoreDepartment)
        setPermanentTag("#user_storeCity#", tagData.userStoreCity)
        setPermanentTag("#user_storePostalCode#", tagData.userStorePostalCode)
        setPermanentTag("#user_equipment#", tagData.userEquipment)
        setPermanentTag("#user_operationTotal#", tagData.userOperationTotal)
        setPermanentTag("#user_visitorLastVisit#", tagData.userVisitorLastVisit)
        setPermanentTag("#user_lastOperationDate#", tagData.userLastOperationDate)
        setPermanentTag("#user_newsetterBanque#", tagData.userNewsetterBanque)
    }

    /**
     * Track the screen layer depending on the screen called
     *
     */
    private fun trackOperation(view: Any, tagData: ScreenTagData) {
        // Uses the overload that takes tagData as well as the view, unlike trackScreen.
        val tags: ArrayList<Pair<String, String>> =
            resolveTags(dataResolver.resolveScreenTag(view, tagData))
        sendTagList(tags)
    }

    /**
     * Sends basic screen view tags to ZentaTix SDK.
     * Includes hit type, device type, language, and environment information.
     */
    private fun sendScreenView() {
        // Read on every call from the boolean resource, so its value depends on the resource
        // qualifiers that apply.
        val isTablet = CarrefourBankApplication
            .appContext
            .resources
            .getBoolean(R.bool.isTablet)
        sendTag("#hit_type#", "screenview")
        sendTag("#env_device#", (if (isTablet) TABLETTE else MOBILE).device)
        sendTag("#env_language#", language)
        sendTag("#env_work#", "prod")
    }

    /**
     * Sends screen-specific tags to ZentaTix SDK.
     * Includes data related to the current screen, such as name, template, and category.
     * @param tagData The page tracking data to be sent along with screen details
     */
    private fun sendPageTags(tagData: ScreenTagData) {
        sendTag("#screen_account#", tagData.screenAccount)
        sendTag("#operation_type#", tagData.operationType)
        sendTag("#operation_amount#", tagData.operationAmount)
        sendTag("#operation_period#", tagData.operationPeriod)
        sendTag("#operation_effectiveDate#", tagData.operationEffectiveDate)
        sendTag("#operation_stopCard#", tagData.operationStopCard)
        sendTag("#operation_paymentMethod#", tagData.operationPaymentMethod)
        sendTag("#operation_offre#", tagData.operationOffre)
        sendTag("#operation_formStep#", tagData.operationFormStep)
        sendTag("#offer_name#", tagData.offerName)
        sendTag("#offer_ID#", tagData.offerID)
        sendTag("#offer_expiryDate#", tagData.offerExpiryDate)
        sendTag("#offer_cat#", tagData.offerCat)
        sendTag("#list_offer_ID#", tagData.listOfferID)
        sendTag("#list_offer_name#", tagData.listOfferName)
        sendTag("#list_offer_cat#", tagData.listOfferCat)
        sendTag("#list_offer_expiryDate#", tagData.listOfferExpiryDate)
        sendTag("#list_agency_name#", tagData.listAgencyName)
        sendTag("#store_ID#", tagData.storeID)
        sendTag("#store_name#", tagData.storeName)
        sendTag("#store_region#", tagData.storeRegion)
        sendTag("#store_department#", tagData.storeDepartment)
        sendTag("#store_city#", tagData.storeCity)
        sendTag("#store_postalCode#", tagData.storePostalCode)
        sendTag("#search_keywords#", tagData.searchKeywords)
        sendTag("#search_type#", tagData.searchType)
        sendTag("#search_resultsNumber#", tagData.searchResultsNumber)
        sendTag("#simulator_step#",tagData.simulatorStep )
        sendTag("#simulator_project#", tagData.simulatorProject)
        sendTag("#simulator_amount#", tagData.simulatorAmount)
        sendTag("#simulator_monthlyFee#",tagData.simulatorMonthlyFee )
        sendTag("#simulator_duration#",tagData.simulatorDuration )
        sendTag("#simulator_resultTAEG#",tagData.simulatorResultTAEG )
        sendTag("#simulator_resultDebtorRate#",tagData.simulatorResultDebtorRate )
        sendTag("#simulator_resultApplicationFee#", tagData.simulatorResultApplicationFee)
        sendTag("#simulator_resultAmountDue#",tagData.simulatorResultAmountDue )
        sendTag("#simulator_resultCreditCost#",tagData.simulatorResultCreditCost )
        sendTag("#simulator_resultInsuranceCost#",tagData.simulatorResultInsuranceCost )
        sendTag("#appointment_date#",tagData.appointmentDate )
        sendTag("#appointment_productConcerned#",tagData.appointmentProductConcerned )
        sendTag("#appointment_timeSlot#", tagData.appointmentTimeSlot)
        sendTag("#type_demande#",tagData.typeDemande )

        // The screen identification tags are written last, after all the page-specific data.
        sendTag("#screen_template#", tagData.screenTemplate)
        sendTag("#screen_name#", tagData.screenName)
        sendTag("#screen_type#", tagData.screenType)
        sendTag("#screen_cat#", tagData.screenCat)
    }

    private fun withZentaTix(block: () -> Unit) {
        // Consent is checked on every call rather than cached.
        if (consentSdk.isDefaultGroupConsented()) {
            // Created on the first consented call; later calls reuse the same instance.
            zentaTix = zentaTix ?: ZentaTix(
                containerId,
                batchSize,
                CarrefourBankApplication.appContext,
            )

            loadConfig()
            block()
        }
    }

    private fun runIfNotEmpty(list: List<Pair<String, String>>, block: () -> Unit) {
        if (list.isNotEmpty()) block()
    }

    private fun isFirstVisitFlag(): Boolean =
        TrackingCore.getInstance().getVariable("#TC_IS_FIRST_VISIT#") == "TRUE"

    // Returns the tags stored for the resolved screen tag, or an empty list
    private fun resolveTags(screenTag: ScreenTagResolver.ScreenTag?): ArrayList<Pair<String, String>> =
        screenTag?.let { dataResolver.getTag(it) } ?: arrayListOf()
}
