/*
 * Enumerates the screen names the analytics layer reports, each constant holding the string that
 * getValue returns for both Screen contracts it implements. The enum holds no other state and does
 * no lookup: a caller picks the constant for the screen being shown, and the interpreter or the
 * powertag hit code reads its value. Constants are grouped by prefix, covering splash and
 * synthese, agencies, GMP, E_RELEVE and VERSEMENT_EPARGNE, SCA enrollment, transaction and
 * authentication, RGPD, biometrics and purchase disputes.
 */
package com.cysanex.bank.analytics.powertaginterpreter.model

import com.cysanex.bank.powertaginterpreter.interpreter.screen.Screen

/**
 * Two different types are both named Screen, so one is imported and the other written fully
 * qualified. The single getValue override below is the only member supplied for either of them, so
 * one constant can be passed wherever either Screen is expected.
 */
enum class ScreenName(private val value: String) :
    Screen, com.cysanex.bank.powertag.hit.Screen
{
    // Most values are lowercase snake_case, but SCREEN and TECHNICAL_PROBLEM carry spaced,
    // accented labels. Anything comparing strings must match those exactly, accents included.
    // Constant names also repeat across enums with different strings: PURCHASE_DISPUTE_REASON here
    // yields purchase_dispute_reason, while the on-demand variable of that name yields
    // motif_contestation.
    SPLASH_SCREEN("splash_screen"),
    SYNTHESE("synthese"),
    AGENCY_MAP(""),
    AGENCY_LIST("agence_liste"),
    DETAIL_AGENCY("agence"),

    SERVICES_TRANSACTION_CARTE_PASS("services_transaction_carte_pass"),
    SERVICE_ET_TRANSACTION_GMP("service_et_transaction_gmp"),
    KO_TECH_GMP_RESIL("ko_technique_resiliation"),
    CONFIRM_RESIL_GMP("confirmation_resiliation_gmp"),
    GESTION_GMP("gestion_gmp"),
    RESILIATION_GMP("resiliation_gmp"),

    E_RELEVE_PASS_LIST("e_releve_pass_list"),
    E_RELEVE_EPARGNE_SELECT_ACCOUNT("e_releve_epargne_select_account"),
    E_RELEVE_EPARGNE_LIST("e_releve_epargne_list"),

    VERSEMENT_EPARGNE_SELECT_ACCOUNT("versement_epargne_select_account"),

    SCA_TUTORIAL_HOME("cle_secure_accueil"),
    SCA_TUTORIAL_ACTIVATION("cle_secure_activation"),
    SCA_ENROLLMENT_SMS("enrolement_sms"),
    SCA_ENROLLMENT_SMS_WRONG_CODE("enrolement_sms_invalide"),
    SCA_ENROLLMENT_SECURE_KEY_CREATE("enrolement_cle_secure_creation"),
    SCA_ENROLLMENT_SECURE_KEY_CONFIRM("enrolement_cle_secure_confirmation"),
    SCA_ENROLLMENT_SECURE_KEY_ERROR("enrolement_cle_secure_erreur"),
    SCA_ENROLLMENT_PHONE_REGISTER("enrolement_telephone_enregistrement"),
    SCA_ENROLLMENT_PHONE_EDIT("enrolement_telephone_edition"),
    SCA_ENROLLMENT_PHONE_INFORM("enrolement_telephone_renseigne"),
    SCA_ENROLLMENT_PHONE_CHECK("enrolement_telephone_verification"),
    SCA_ENROLLMENT_CONFIRMED("enrolement_confirmation"),
    SCA_ENROLLMENT_BLOCKED("enrolement_bloque"),

    SCA_ERROR_STATUS_BLOCKED("enrolement_status_bloque"),

    SCA_SECURE_KEY_TRANSACTION_FORGOTTEN("cle_secure_transaction_oubliee"),
    SCA_SECURE_KEY_INSTALLED("cle_secure_installee"),

    SCA_TRANSACTION_DETAIL_ONLINE_PAYMENT("transaction_detail_paiement_en_ligne"),
    SCA_TRANSACTION_DETAIL_CONNECTION_CLIENT_SPACE("transaction_detail_connexion_espace_client"),
    SCA_TRANSACTION_DETAIL_UPDATE_SECRET_CODE("transaction_detail_modification_code_secret"),
    SCA_TRANSACTION_DETAIL_RETRIEVE_IDENTIFIER("transaction_detail_recuperation_identifiant"),
    SCA_TRANSACTION_EXPIRED_SESSION("transaction_session_expiree"),
    SCA_TRANSACTION_SUCCESS("transaction_succes"),
    SCA_TRANSACTION_REFUSED("transaction_refuse"),
    SCA_TRANSACTION_SERVICE_UNAVAILABLE("transaction_service_indisponible"),

    SCA_AUTHENTICATION_SECURE_KEY("authentification_cle_secure"),
    SCA_AUTHENTICATION_SECURE_KEY_INVALID("authentification_cle_secure_invalide"),
    SCA_AUTHENTICATION_SECURE_KEY_INVALID_ONE_ATTEMPT_LEFT("authentification_cle_secure_invalide_une_tentative_restante"),
    SCA_AUTHENTICATION_BLOCKED("authentification_bloquee"),

    SCA_SECURE_KEY_BLOQUED_NEED_HELP("cle_secure_bloquee_besoin_aide"),
    SCA_SECURE_KEY_ALREADY_INSTALLED_OTHER_DEVICE_NEED_HELP("cle_secure_deja_installee_autre_appareil_besoin_aide"),

    SCA_SERVICE_NOT_AVAILABLE("service_indisponible"),

    AUTRE("autre"),

    // RGPD
    RGPD_PROFIL("rgpd_profil"),
    RGPD_INFORMATION_CONTACT("rgpd_information_contact"),
    RGPD_EDITION_NUMERO_MOBILE("rgpd_edition_numero_mobile"),
    RGPD_EDITION_ADDRESS_EMAIL("rgpd_edition_adresse_email"),
    RGPD_EDITION_NUMERO_FIXE("rgpd_edition_numero_fixe"),
    RGPD_EDITION_NUMERO_PROFESSIONNEL("rgpd_edition_numero_professionnel"),
    RGPD_ADRESSE_POSTALE("rgpd_adresse_postale"),
    RGPD_MAJ_ADRESSE_POSTALE("rgpd_maj_adresse_postale"),
    RGPD_MAJ_ADRESSE_FISCALE("rgpd_maj_adresse_fiscale"),
    RGPD_MAJ_ADRESSE_POSTALE_ETRANGER_EPARGNE("rgpd_maj_adresse_postale_etranger_epargne"),
    RGPD_MAJ_ADRESSE_POSTALE_ETRANGER_CREDIT("rgpd_maj_adresse_postale_etranger_credit"),

    RGPD_PREFERENCES_COMMUNICATION("rgpd_preferences_communication"),

    RGPD_MES_DROITS("rgpd_mes_droits"),

    SCREEN("Paramétrages carte"),
    TECHNICAL_PROBLEM("Problème technique"),

    BIOMETRIE_CONNEXION("biometrie_connexion"),
    BIOMETRIE_CREATE_CUSTOMER_SPACE("biometrie_create_espace_client"),
    BIOMETRIE_ACTIVATION_TOUCH_ID("biometrie_activation_touch_id"),
    BIOMETRIE_EXPIRED("biometrie_expire"),
    BIOMETRIE_PROFILE("biometrie_profile"),

    PURCHASE_DISPUTE_MENU("purchase_dispute_menu"),
    PURCHASE_DISPUTE_REASON("purchase_dispute_reason"),
    PURCHASE_DISPUTE_POPIN_OPPOSITION("purchase_dispute_popin_opposition"),
    PURCHASE_DISPUTE_OPPOSITION_SUCCESS("purchase_dispute_opposition_success"),
    PURCHASE_DISPUTE_OPPOSITION_SELECT_OPERATIONS("purchase_dispute_opposition_select_operations"),
    PURCHASE_DISPUTE_OPPOSITION_POPIN_EXIT("purchase_dispute_opposition_popin_exit"),
    PURCHASE_DISPUTE_OPPOSITION_ATTACHMENT("purchase_dispute_opposition_attachment"),
    PURCHASE_DISPUTE_OPPOSITION_CONFIRMATION_OPERATIONS("purchase_dispute_opposition_confirmation_operations"),
    PURCHASE_DISPUTE_OPPOSITION_CONFIRMATION("purchase_dispute_opposition_confirmation"),
    ;

    // Returns the constructor string verbatim. For example, SCA_ENROLLMENT_SMS gives
    // enrolement_sms and TECHNICAL_PROBLEM gives Problème technique; nothing is trimmed,
    // lower-cased or replaced on the way out.
    override fun getValue(): String {
        return value
    }
}
