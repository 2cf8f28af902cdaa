/*
 * Sends analytics actions through the inherited powerTag for GMP screens, agency contact, popins,
 * card menus, RGPD screens, biometric login and purchase disputes. Most methods only choose a
 * PowerTagAction and pass it, with any label or parameter, to trackAction, trackActionWithParam or
 * sendActionWithLabel. The biometric and dispute methods instead build a BiometricLoginHit or
 * PurchaseDisputeEvent from a page name and a fixed or composed label. They funnel it through
 * sendPageHit or sendPurchaseDispute, which wrap it in BiometricHit or PurchaseDisputeHit.
 * sendContactAgency, sendPageHit and sendPurchaseDispute send nothing while screen is null.
 */
package com.cysanex.bank.analytics.powertag

import com.cysanex.bank.analytics.powertag.model.BiometricHit
import com.cysanex.bank.analytics.powertag.model.BiometricLoginHit
import com.cysanex.bank.analytics.powertag.model.CBankPowerTagHitActionPhoneCall as PhoneCallAction
import com.cysanex.bank.analytics.powertag.model.CBankPowerTagHitActionPhoneCall.Data as PhoneCallData
import com.cysanex.bank.analytics.powertag.model.PowerTagAction
import com.cysanex.bank.analytics.powertag.model.PurchaseDisputeEvent
import com.cysanex.bank.analytics.powertag.model.PurchaseDisputeHit
import com.cysanex.bank.powertag.PowerTag
import com.cysanex.bank.powertag.hit.Screen

class PowerTagActionTracker(screen: Screen?, powerTag: PowerTag) : PowerTagHitBase(screen, powerTag) {
    /**
     * The param string goes unchanged into trackActionWithParam; the GMP methods down to
     * sendDeclareClaimGmp differ only in the PowerTagAction they pick.
     */
    fun sendResiliationGmp(param: String) {
        trackActionWithParam(PowerTagAction.REQUEST_RESIL_GMP, param)
    }
    fun sendConfirmedResiliationGmp(label: String) {
        trackActionWithParam(PowerTagAction.CONFIRMED_RESIL_GMP,label)
    }
    fun sendCancelGmp(label: String) {
        trackActionWithParam(PowerTagAction.CANCEL_GMP,label)
    }
    fun sendBannerResiliationGmp(param: String) {
        trackActionWithParam(PowerTagAction.BANNER_RESIL_GMP,param)
    }
    fun sendSyntheseGmp(param: String) {
        trackActionWithParam(PowerTagAction.SYNTHESE_GMP,param)
    }
    fun sendServiceTransactionGmp(param: String) {
        trackActionWithParam(PowerTagAction.SERVICE_ET_TRANSACTION_GESTION_GMP,param)
    }
    fun sendSubscriptionGmp(param: String) {
        trackActionWithParam(PowerTagAction.SERVICE_ET_TRANSACTION_GMP_SUBSCRIPTION,param)
    }
    fun sendDeclareClaimGmp(param: String) {
        trackActionWithParam(PowerTagAction.DECLAR_SUIVRE_SINISTRE_GMP,param)
    }
    /**
     * This uses sendActionWithLabel rather than trackActionWithParam, so the store name is passed
     * as a label, as it is in sendMailAgency and sendCallAgency.
     */
    fun sendWithdrawAgency(storeName: String) {
        sendActionWithLabel(PowerTagAction.AGENCY_CHANGE,storeName)
    }
    /**
     * Unlike the other agency methods, this one builds its own PhoneCallAction hit, which carries
     * both the label and the phone number alongside the current screen.
     */
    fun sendContactAgency(label: String, phone: String) {
        // The local copy lets the null check smart-cast screen to a non-null Screen for
        // PhoneCallData.
        val currentScreen = screen
        if(currentScreen == null) {
            val message = "Hit $screen is not defined"
        } else {
            powerTag.sendAction(PhoneCallAction(PowerTagAction.AGENCY_CONTACT,
                PhoneCallData(currentScreen, label, phone)))
        }
    }
    fun sendMailAgency(storeName: String) {
        sendActionWithLabel(PowerTagAction.AGENCY_MAIL,storeName)
    }
    fun sendCallAgency(storeName: String) {
        sendActionWithLabel(PowerTagAction.AGENCY_CALL,storeName)
    }
    fun sendPopinDisplay(label: String) {
        trackActionWithParam(PowerTagAction.POPUP_DISPLAY,label)
    }
    fun sendPopinClick(label: String) {
        trackActionWithParam(PowerTagAction.POPUP_BUTTON_CLIC,label)
    }
    /**
     * Both menu helpers below route here with a fixed message, "services cartes" or "menu", under
     * MY_CARD_MENU.
     */
    fun sendCardMenu(message: String) {
        trackActionWithParam(PowerTagAction.MY_CARD_MENU,message)
    }
    fun sendCardServicesMenu() {
        sendCardMenu("services cartes")
    }
    fun sendCardMainMenu() {
        sendCardMenu("menu")
    }

    fun sendDownloadPdf(label: String) {
        sendActionWithLabel(PowerTagAction.DOWNLOAD_PDF, label)
    }

    /**
     * The RGPD methods from here to sendRgpdEmailIncomplete take no argument, and each maps to
     * exactly one PowerTagAction through trackAction.
     */
    fun sendRgpdIncompleteNumberDisplay() {
        trackAction(PowerTagAction.RGPD_DISPLAY_NUMERO_INCOMPLET)
    }

    fun sendRgpdDisplayCarrefourEntitiesPopin() {
        trackAction(PowerTagAction.RGPD_DISPLAY_POPIN_CARREFOUR_ENTITIES)
    }

    fun sendRgpdCategoryName(param: String) {
        trackActionWithParam(PowerTagAction.RGPD_CATEGORY_NAME,param)
    }

    fun sendRgpdDisplayInfoContactPopin() {
        trackAction(PowerTagAction.RGPD_DISPLAY_POPIN_INFO_CONTACT)
    }

    fun sendRgpdDisplayUnsubscribePopin() {
        trackAction(PowerTagAction.RGPD_DISPLAY_POPIN_UNSUBSCRIPE_PREF)
    }

    fun sendRgpdConfirmedInfoContactPopin() {
        trackAction(PowerTagAction.RGPD_CONFIRMED_POPIN_INFO_CONTACT)
    }

    fun sendRgpdConfirmedUnsubscribePref() {
        trackAction(PowerTagAction.RGPD_CONFIRMED_UNSUBSCRIBE_PREF)
    }

    fun sendRgpdConfirmedModifyPref() {
        trackAction(PowerTagAction.RGPD_CONFIRMED_MODIFY_PREF)
    }

    fun sendRgpdModifyNumber() {
        trackAction(PowerTagAction.RGPD_MODIFY_NUMBER)
    }

    fun sendRgpdAccessDataPopin() {
        trackAction(PowerTagAction.RGPD_POPIN_REQUEST_ACCESS_DATA)
    }

    fun sendRgpdConfirmedAccessData() {
        trackAction(PowerTagAction.RGPD_CONFIRMED_REQUEST_ACCESS_DATA)
    }

    fun sendRgpdAddressGreenToaster() {
        trackAction(PowerTagAction.RGPD_ADDRESS_TOASTER_VERT)
    }

    fun sendRgpdGreenToasterPrefcom() {
        trackAction(PowerTagAction.RGPD_TOASTER_VERT_PREFCOM)
    }

    fun sendRgpdGreenToasterRgpd() {
        trackAction(PowerTagAction.RGPD_TOASTER_VERT_DROIT_RGPD)
    }

    fun sendRgpdGreenToasterNumber() {
        trackAction(PowerTagAction.RGPD_TOASTER_VERT_NUMBER)
    }

    fun sendRgpdAddressBlueToaster() {
        trackAction(PowerTagAction.RGPD_ADDRESS_TOASTER_BLEU)
    }

    fun sendRgpdDeleteDataPopin() {
        trackAction(PowerTagAction.RGPD_POPIN_DROIT_DELETE_DATA)
    }

    fun sendRgpdConfirmedDeleteData() {
        trackAction(PowerTagAction.RGPD_CONFIRMED_DROIT_DELETE_DATA)
    }

    fun sendRgpdLimitationPopin() {
        trackAction(PowerTagAction.RGPD_POPIN_DROIT_LIMITATION)
    }

    fun sendRgpdOppositionPopin() {
        trackAction(PowerTagAction.RGPD_POPIN_OPPOSITION)
    }

    fun sendRgpdPortabilityPopin() {
        trackAction(PowerTagAction.RGPD_POPIN_DROIT_PORTABILITY)
    }

    fun sendRgpdConfirmedPortability() {
        trackAction(PowerTagAction.RGPD_CONFIRMED_DROIT_PORTABILITY)
    }

    fun sendRgpdForeignAddressModify() {
        trackAction(PowerTagAction.RGPD_MODIFY_FOREIGN_POSTAL_ADDRESS)
    }

    fun sendRgpdModifyPersonalData() {
        trackAction(PowerTagAction.RGPD_MODIFY_PERSONNAL_DATA)
    }

    fun sendRgpdEmailIncomplete() {
        trackAction(PowerTagAction.RGPD_EMAIL_INCOMPLET)
    }

    /**
     * clickBuilder receives the fixed label "connexion"; apply calls setLoginMethod on the builder
     * before build is called.
     */
    fun sendLoginHit(pageName:String, buttonLabel: String, loginMethod: String) =
        sendPageHit(BiometricLoginHit.clickBuilder(pageName, "connexion", buttonLabel)
            .apply {
                setLoginMethod(loginMethod)
            }
            .build())

    /**
     * This sends a click hit for step 1, while the step 3 method below sends a display hit built
     * with displayBuilder and no button label.
     */
    fun sendTouchIdActivationStep1(pageName: String, buttonLabel: String) =
            sendPageHit(BiometricLoginHit.clickBuilder(pageName, "Activation_touchID::step1", buttonLabel)
                    .build())

    fun sendTouchIdActivationStep3(pageName: String) =
            sendPageHit(BiometricLoginHit.displayBuilder(pageName, "Activation_touchID::step3")
                    .build())

    /**
     * This works like sendLoginHit, but with a null button label and the login method fixed to
     * "touchID".
     */
    fun sendTouchIdConnection(pageName: String) =
            sendPageHit(BiometricLoginHit.clickBuilder(pageName, "connexion", null)
                    .apply {
                        setLoginMethod("touchID")
                    }
                    .build())

    fun sendTouchIdActivationProfile(pageName: String, buttonLabel: String) =
            sendPageHit(BiometricLoginHit.clickBuilder(pageName, "activation_touchID::profil", buttonLabel)
                    .build())

    fun sendProfileHit(pageName: String) =
            sendPageHit(BiometricLoginHit.displayBuilder(pageName, "profil")
                    .build())

    /**
     * The profile flow labels nest under "activation_touchID::profil"; for example, step 1 sends
     * "activation_touchID::profil::step1" with the button label.
     */
    fun sendTouchIdStep1(pageName: String, buttonLabel: String) =
            sendPageHit(BiometricLoginHit.clickBuilder(pageName, "activation_touchID::profil::step1", buttonLabel)
                .build())

    fun sendTouchIdStep2(pageName: String, buttonLabel: String) =
            sendPageHit(BiometricLoginHit.clickBuilder(pageName, "activation_touchID::profil::step2", buttonLabel)
                .build())

    fun sendTouchIdStep3(pageName: String) =
            sendPageHit(BiometricLoginHit.displayBuilder(pageName, "activation_touchID::profil::step3")
                    .build())

    fun sendBiometricExpire(pageName: String) =
            sendPageHit(BiometricLoginHit.displayBuilder(pageName, "biometrie_expire")
                    .build())

    /**
     * Only the presence of a screen is checked here; the BiometricHit is built from
     * biometricLoginHit.toBiometricData() under BIOMETRIE_ACTION and is not given the screen.
     */
    fun sendPageHit(biometricLoginHit: BiometricLoginHit) {
        if(screen == null) {
            val message = "Hit $screen is not defined"
        } else {
            powerTag.sendAction(BiometricHit(PowerTagAction.BIOMETRIE_ACTION,
                    biometricLoginHit.toBiometricData()))
        }
    }

    /**
     * pageName is used twice, as the page and inside the label, so "accueil" yields the label
     * "menu::accueil".
     */
    fun sendMenuHit(pageName: String) =
        sendPageHit(
            BiometricLoginHit.displayBuilder(pageName, "menu::$pageName")
                .build()
        )

    /**
     * This uses the same screen gate as sendPageHit; the event is converted with toEvent and sent
     * under PURCHASE_DISPUTE_ACTION.
     */
    fun sendPurchaseDispute(purchaseDisputeEvent: PurchaseDisputeEvent) {
        if(screen == null) {
            val message = "Hit $screen is not defined"
        } else {
            powerTag.sendAction(PurchaseDisputeHit(PowerTagAction.PURCHASE_DISPUTE_ACTION,
                purchaseDisputeEvent.toEvent()))
        }
    }

    /**
     * The builder's toEvent produces the PurchaseDisputeEvent that sendPurchaseDispute then
     * converts again with its own toEvent; the other dispute helpers below follow the same shape.
     */
    fun sendCardOppositionHit(pageName:String) =
        sendPurchaseDispute(
            PurchaseDisputeEvent.clickBuilder(pageName, "opposition carte", null)
                .toEvent())

    fun sendRequestRegisteredHit(pageName: String) =
        sendPurchaseDispute(
                PurchaseDisputeEvent.displayBuilder(pageName, "demande enregistrée")
                    .toEvent())

    fun sendOperationConfirmationHit(pageName: String) =
        sendPurchaseDispute(
                PurchaseDisputeEvent.clickBuilder(pageName, "confirmation opérations", null)
                    .toEvent())

    fun sendAbandonHit(pageName: String) =
        sendPurchaseDispute(
                PurchaseDisputeEvent.clickBuilder(pageName, "abandon parcours", null)
                    .toEvent())

    fun sendDocumentValidationHit(pageName: String) =
        sendPurchaseDispute(
                PurchaseDisputeEvent.clickBuilder(pageName, "validation justificatifs", null)
                    .toEvent())

    fun sendOperationSelectionHit(pageName: String) =
        sendPurchaseDispute(
                PurchaseDisputeEvent.clickBuilder(pageName, "sélection opérations", null)
                    .toEvent())

    /**
     * selectionBuilder gets the reason both inside the label and as the third argument, so reason
     * "fraude" gives the label "validation_motif::fraude".
     */
    fun sendDisputeReasonHit(pageName: String, reason: String) =
        sendPurchaseDispute(
                PurchaseDisputeEvent.selectionBuilder(pageName, "validation_motif::${reason}",reason)
                    .toEvent())

    fun sendDisputeContestHit(pageName: String) =
        sendPurchaseDispute(
                PurchaseDisputeEvent.clickBuilder(pageName, "opposition::contester opérations", null)
                    .toEvent())

    fun sendNewCardOrderHit(pageName: String, buttonLabel: String) =
        sendPurchaseDispute(
                PurchaseDisputeEvent.clickBuilder(pageName, "Commander une nouvelle carte", buttonLabel)
                    .toEvent())

    /**
     * buttonLabel is used twice, as the label suffix and as the button label, so "carte" gives the
     * label "menu::carte".
     */
    fun sendDisputeMenuHit(pageName: String, buttonLabel: String) =
            sendPurchaseDispute(
                    PurchaseDisputeEvent.clickBuilder(pageName, "menu::$buttonLabel", buttonLabel)
                        .toEvent())

}
