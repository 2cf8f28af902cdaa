/*
 * Translates tracking action values into the InteractionAction events the interpreter consumes.
 * convertHitAction is the entry point and dispatches on the runtime type of a HitAction. A
 * PowerTagActionType goes to convertDialogAction, a PowerTagAction goes to convertPowerTagAction,
 * and anything else yields null. Both conversion tables are when expressions with no else branch,
 * so every constant of the source type must have a branch. Adding a new PowerTagAction or
 * PowerTagActionType value without mapping it therefore stops compilation instead of silently
 * returning nothing.
 */
package com.cysanex.bank.analytics.powertaginterpreter.converter

import com.cysanex.bank.analytics.powertag.model.PowerTagAction
import com.cysanex.bank.analytics.powertaginterpreter.model.ActionEvent
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.impl.PowerTagActionType
import com.cysanex.bank.powertaginterpreter.interpreter.action.InteractionAction

/**
 * Each PowerTagAction maps to exactly one ActionEvent, and the function never returns null. Apart
 * from one entry, the target constant has the same name as the source constant.
 */
fun convertPowerTagAction(powerTagAction: PowerTagAction): InteractionAction {
    // The when is used as a value, which is what forces exhaustiveness over PowerTagAction.
    // Turning it into a statement would drop that compile-time check.
    val result = when (powerTagAction) {
        PowerTagAction.AGENCY_CHANGE -> ActionEvent.AGENCY_CHANGE
        PowerTagAction.AGENCY_CONTACT -> ActionEvent.AGENCY_CONTACT
        PowerTagAction.AGENCY_CALL -> ActionEvent.AGENCY_CALL
        PowerTagAction.AGENCY_MAIL -> ActionEvent.AGENCY_MAIL
        PowerTagAction.DOWNLOAD_PDF -> ActionEvent.DOWNLOAD_PDF
        PowerTagAction.SYNTHESE_GMP -> ActionEvent.SYNTHESE_GMP
        PowerTagAction.CANCEL_GMP -> ActionEvent.CANCEL_GMP
        PowerTagAction.CONFIRMED_RESIL_GMP -> ActionEvent.CONFIRMED_RESIL_GMP
        PowerTagAction.REQUEST_RESIL_GMP -> ActionEvent.REQUEST_RESIL_GMP
        PowerTagAction.DECLAR_SUIVRE_SINISTRE_GMP -> ActionEvent.DECLAR_SUIVRE_SINISTRE_GMP
        PowerTagAction.BANNER_RESIL_GMP -> ActionEvent.BANNER_RESIL_GMP
        PowerTagAction.SERVICE_ET_TRANSACTION_GESTION_GMP -> ActionEvent.SERVICE_ET_TRANSACTION_GESTION_GMP
        // This is the one entry whose names differ. The source ends in GMP_SUBSCRIPTION and the
        // target ends in SUBSCRIPTION_GMP, so a lookup that matched constants by name would miss
        // it.
        PowerTagAction.SERVICE_ET_TRANSACTION_GMP_SUBSCRIPTION -> ActionEvent.SERVICE_ET_TRANSACTION_SUBSCRIPTION_GMP
        PowerTagAction.RGPD_CATEGORY_NAME -> ActionEvent.RGPD_CATEGORY_NAME
        PowerTagAction.RGPD_EMAIL_INCOMPLET -> ActionEvent.RGPD_EMAIL_INCOMPLET
        PowerTagAction.RGPD_MODIFY_PERSONNAL_DATA -> ActionEvent.RGPD_MODIFY_PERSONNAL_DATA
        PowerTagAction.RGPD_MODIFY_NUMBER -> ActionEvent.RGPD_MODIFY_NUMBER
        PowerTagAction.RGPD_TOASTER_VERT_NUMBER -> ActionEvent.RGPD_TOASTER_VERT_NUMBER
        PowerTagAction.RGPD_MODIFY_FOREIGN_POSTAL_ADDRESS -> ActionEvent.RGPD_MODIFY_FOREIGN_POSTAL_ADDRESS
        PowerTagAction.RGPD_ADDRESS_TOASTER_VERT -> ActionEvent.RGPD_ADDRESS_TOASTER_VERT
        PowerTagAction.RGPD_ADDRESS_TOASTER_BLEU -> ActionEvent.RGPD_ADDRESS_TOASTER_BLEU
        PowerTagAction.RGPD_DISPLAY_POPIN_INFO_CONTACT -> ActionEvent.RGPD_DISPLAY_POPIN_INFO_CONTACT
        PowerTagAction.RGPD_CONFIRMED_POPIN_INFO_CONTACT -> ActionEvent.RGPD_CONFIRMED_POPIN_INFO_CONTACT
        PowerTagAction.RGPD_DISPLAY_POPIN_CARREFOUR_ENTITIES -> ActionEvent.RGPD_DISPLAY_POPIN_CARREFOUR_ENTITIES
        PowerTagAction.RGPD_CONFIRMED_MODIFY_PREF -> ActionEvent.RGPD_CONFIRMED_MODIFY_PREF
        PowerTagAction.RGPD_DISPLAY_POPIN_UNSUBSCRIPE_PREF -> ActionEvent.RGPD_DISPLAY_POPIN_UNSUBSCRIPE_PREF
        PowerTagAction.RGPD_CONFIRMED_UNSUBSCRIBE_PREF -> ActionEvent.RGPD_CONFIRMED_UNSUBSCRIBE_PREF
        PowerTagAction.RGPD_DISPLAY_NUMERO_INCOMPLET -> ActionEvent.RGPD_DISPLAY_NUMERO_INCOMPLET
        PowerTagAction.RGPD_TOASTER_VERT_PREFCOM -> ActionEvent.RGPD_TOASTER_VERT_PREFCOM
        PowerTagAction.RGPD_POPIN_DROIT_LIMITATION -> ActionEvent.RGPD_POPIN_DROIT_LIMITATION
        PowerTagAction.RGPD_CONFIRMED_DROIT_LIMITATION -> ActionEvent.RGPD_CONFIRMED_DROIT_LIMITATION
        PowerTagAction.RGPD_POPIN_DROIT_DELETE_DATA -> ActionEvent.RGPD_POPIN_DROIT_DELETE_DATA
        PowerTagAction.RGPD_CONFIRMED_DROIT_DELETE_DATA -> ActionEvent.RGPD_CONFIRMED_DROIT_DELETE_DATA
        PowerTagAction.RGPD_POPIN_REQUEST_ACCESS_DATA -> ActionEvent.RGPD_POPIN_REQUEST_ACCESS_DATA
        PowerTagAction.RGPD_CONFIRMED_REQUEST_ACCESS_DATA -> ActionEvent.RGPD_CONFIRMED_REQUEST_ACCESS_DATA
        PowerTagAction.RGPD_POPIN_OPPOSITION -> ActionEvent.RGPD_POPIN_OPPOSITION
        PowerTagAction.RGPD_CONIRMED_OPPOSITION -> ActionEvent.RGPD_CONIRMED_OPPOSITION
        PowerTagAction.RGPD_POPIN_DROIT_PORTABILITY -> ActionEvent.RGPD_POPIN_DROIT_PORTABILITY
        PowerTagAction.RGPD_CONFIRMED_DROIT_PORTABILITY -> ActionEvent.RGPD_CONFIRMED_DROIT_PORTABILITY
        PowerTagAction.RGPD_TOASTER_VERT_DROIT_RGPD -> ActionEvent.RGPD_TOASTER_VERT_DROIT_RGPD
        PowerTagAction.MY_CARD -> ActionEvent.MY_CARD
        PowerTagAction.MY_CARD_MENU -> ActionEvent.MY_CARD_MENU
        PowerTagAction.POPUP_DISPLAY -> ActionEvent.POPUP_DISPLAY
        PowerTagAction.POPUP_BUTTON_CLIC -> ActionEvent.POPUP_BUTTON_CLIC
        PowerTagAction.BIOMETRIE_ACTION -> ActionEvent.BIOMETRIE_ACTION
        PowerTagAction.PURCHASE_DISPUTE_ACTION -> ActionEvent.PURCHASE_DISPUTE_ACTION
    }

    return result
}

/**
 * Returns null for any HitAction that is neither a PowerTagActionType nor a PowerTagAction, so
 * callers must handle a missing action.
 */
fun HitAction.convertHitAction(): InteractionAction? {
    val hitAction = this
    // PowerTagActionType is tested first, so a value matching both types would be converted as a
    // dialog action.
    return if(hitAction is PowerTagActionType) {
        hitAction.convertDialogAction()
    } else if( hitAction is PowerTagAction) {
        // The is-check smart-casts hitAction to PowerTagAction, which lets it be passed directly.
        convertPowerTagAction(hitAction)
    } else {
        null
    }
}

/**
 * Maps the six PowerTagActionType values onto SCA and popin events. For example, DIALOG_DISPLAY
 * becomes DISPLAY_POPIN, while CLOSE becomes SCA_CLOSE.
 */
fun PowerTagActionType.convertDialogAction(): InteractionAction = when (this) {
    PowerTagActionType.CLOSE -> ActionEvent.SCA_CLOSE
    PowerTagActionType.ERROR_INPUT -> ActionEvent.SCA_ERROR_INPUT
    PowerTagActionType.CTA_CLICK -> ActionEvent.SCA_CTA_CLICK
    // The three DIALOG_ constants go to POPIN events whose names do not mirror the source.
    // DIALOG_CLICK, for instance, maps to CTA_POPIN.
    PowerTagActionType.DIALOG_DISPLAY -> ActionEvent.DISPLAY_POPIN
    PowerTagActionType.DIALOG_CLOSE -> ActionEvent.CLOSE_POPIN
    PowerTagActionType.DIALOG_CLICK -> ActionEvent.CTA_POPIN
}
