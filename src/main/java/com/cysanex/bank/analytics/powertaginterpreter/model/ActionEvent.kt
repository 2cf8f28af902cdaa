/*
 * Defines the interaction actions the tag interpreter can report. Each constant carries the exact
 * string that getValue hands to the InteractionAction contract. The enum holds no other state and
 * does no lookup; a caller picks a constant and the interpreter reads its value. Constants are
 * grouped by prefix: SCA, pop-ins, agency, GMP, RGPD, card, popup, biometrics and purchase
 * disputes.
 */
package com.cysanex.bank.analytics.powertaginterpreter.model

import com.cysanex.bank.powertaginterpreter.interpreter.action.InteractionAction

/**
 * The constructor string is private, so getValue is the only way the value leaves the enum. The
 * constant name is never emitted, so renaming a constant changes no reported value, but editing
 * its string does.
 */
enum class ActionEvent(private val value: String) : InteractionAction{
    SCA_CLOSE("sortie_de_parcours"),
    SCA_CTA_CLICK("clic_cta"),
    SCA_ERROR_INPUT("erreur_saisie"),

    DISPLAY_POPIN("popin_visible"),
    CLOSE_POPIN("popin_fermer"),
    CTA_POPIN("popin_cta"),

    AGENCY_CHANGE("changement_agence"),
    AGENCY_CONTACT("contact_agence"),

    AGENCY_CALL("appel_agence"),
    AGENCY_MAIL("mail_agence"),
    DOWNLOAD_PDF("download_pdf"),

    CANCEL_GMP("cancel_gmp"),
    CONFIRMED_RESIL_GMP("confirme_resil_gmp"),
    REQUEST_RESIL_GMP("request_resil_gmp"),
    BANNER_RESIL_GMP("banner_resil_gmp"),
    SYNTHESE_GMP("synthese_gmp"),
    DECLAR_SUIVRE_SINISTRE_GMP("declara_suivi_sinistre_gmp"),
    SERVICE_ET_TRANSACTION_GESTION_GMP("service_et_transaction_gestion_gmp"),
    SERVICE_ET_TRANSACTION_SUBSCRIPTION_GMP("service_et_transaction_gmp_subscription"),

    //RGPD
    RGPD_CATEGORY_NAME("rgpd_category_name"),
    RGPD_EMAIL_INCOMPLET("rgpd_email_incomplet"),
    RGPD_MODIFY_PERSONNAL_DATA("rgpd_modify_personnal_data"),
    RGPD_MODIFY_NUMBER("rgpd_modify_number"),
    RGPD_TOASTER_VERT_NUMBER("rgpd_toaster_vert_number"),
    RGPD_MODIFY_FOREIGN_POSTAL_ADDRESS("rgpd_modify_foreign_postal_address"),
    RGPD_ADDRESS_TOASTER_VERT("rgpd_address_toaster_vert"),
    RGPD_ADDRESS_TOASTER_BLEU("rgpd_address_toaster_bleu"),
    RGPD_DISPLAY_POPIN_INFO_CONTACT("rgpd_display_popin_info_contact"),
    RGPD_CONFIRMED_POPIN_INFO_CONTACT("rgpd_confirmed_popin_info_contact"),
    RGPD_DISPLAY_POPIN_CARREFOUR_ENTITIES("rgpd_display_popin_carrefour_entities"),
    RGPD_CONFIRMED_MODIFY_PREF("rgpd_confirmed_modify_pref"),
    RGPD_DISPLAY_POPIN_UNSUBSCRIPE_PREF("rgpd_display_popin_unsubscribe_pref"),
    RGPD_CONFIRMED_UNSUBSCRIBE_PREF("rgpd_confirmed_unsubscribe_pref"),
    RGPD_DISPLAY_NUMERO_INCOMPLET("rgpd_display_numero_incomplet"),
    RGPD_TOASTER_VERT_PREFCOM("rgpd_toaster_vert_prefcom"),

    RGPD_POPIN_DROIT_LIMITATION("rgpd_popin_droit_limitation"),
    RGPD_CONFIRMED_DROIT_LIMITATION("rgpd_confirmed_droit_limitation"),

    RGPD_POPIN_DROIT_DELETE_DATA("rgpd_popin_droit_delete_data"),
    RGPD_CONFIRMED_DROIT_DELETE_DATA("rgpd_confirmed_droit_delete_data"),

    RGPD_POPIN_REQUEST_ACCESS_DATA("rgpd_popin_request_access_data"),
    RGPD_CONFIRMED_REQUEST_ACCESS_DATA("rgpd_confirmed_request_access_data"),

    RGPD_POPIN_OPPOSITION("rgpd_popin_opposition"),
    RGPD_CONIRMED_OPPOSITION("rgpd_confirmed_opposition"),

    RGPD_POPIN_DROIT_PORTABILITY("rgpd_popin_droit_portability"),
    RGPD_CONFIRMED_DROIT_PORTABILITY("rgpd_confirmed_droit_portability"),

    RGPD_TOASTER_VERT_DROIT_RGPD("rgpd_toaster_vert_droit_rgpd"),

    MY_CARD("my_card"),
    MY_CARD_MENU("my_card_menu"),

    /**
     * These two values use hyphens where the others use underscores. getValue returns them
     * unchanged, so anything matching on the string must use the hyphenated form.
     */
    POPUP_DISPLAY("popup-display"),
    POPUP_BUTTON_CLIC("popup-button-clic"),

    BIOMETRIE_ACTION("biometrie_action"),

    PURCHASE_DISPUTE_ACTION("purchase_dispute_action")
    ;

    /**
     * Returns the constructor string, so DOWNLOAD_PDF yields download_pdf, while name() would give
     * DOWNLOAD_PDF.
     */
    override fun getValue(): String = value
}
