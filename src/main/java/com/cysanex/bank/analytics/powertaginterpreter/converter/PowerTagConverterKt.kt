/*
 * Maps the screen objects attached to analytics hits onto the single ScreenName vocabulary used by
 * the interpreter. The nullable dispatcher fromHit picks a mapper by the hit's runtime type:
 * PowerTagScreen goes to fromScreenTag, HitTag to fromTaggageEvent, and CardSupportScreen to
 * fromTagType. A null or unrecognised hit yields null. Inside the HitTag and PowerTagScreen
 * mappers, unlisted constants become AUTRE, while the CardSupportScreen mapper has no fallback.
 * All functions are pure lookups with no shared state, so they can be called in any order.
 */
package com.cysanex.bank.analytics.powertaginterpreter.converter

import com.cysanex.bank.analytics.powertag.model.CardSupportScreen
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.analytics.powertaginterpreter.model.ScreenName
import com.cysanex.bank.powertag.hit.Screen
import com.cysanex.cbankmfa.taggage.HitTag

/**
 * Callers must tell two outcomes apart: null means the hit carried no known screen type, while
 * AUTRE means the type was known but the constant had no mapping. A null receiver matches no `is`
 * branch and takes the else path, so it also returns null.
 */
fun Screen?.fromHit(): ScreenName? {
    // Binding the receiver to `hit` gives each branch a smart-cast value of the matched type.
    // Branches are tested in order, so an object that matched several types would take the first
    // one.
    return when (val hit = this) {
        is PowerTagScreen -> {
            hit.fromScreenTag()
        }
        is HitTag -> {
            hit.fromTaggageEvent()
        }
        is CardSupportScreen -> {
            hit.fromTagType()
        }
        else -> null
    }
}

/**
 * Most constants map to the same name with an SCA_ prefix, for example ENROLLMENT_SMS becomes
 * SCA_ENROLLMENT_SMS. The else branch keeps this compiling when HitTag gains constants, but any
 * new constant then reports AUTRE until a line is added here.
 */
fun HitTag.fromTaggageEvent(): ScreenName {
    return when (this) {
        HitTag.TUTORIAL_HOME -> ScreenName.SCA_TUTORIAL_HOME
        HitTag.TUTORIAL_ACTIVATION -> ScreenName.SCA_TUTORIAL_ACTIVATION
        HitTag.ENROLLMENT_SMS -> ScreenName.SCA_ENROLLMENT_SMS
        HitTag.ENROLLMENT_SMS_WRONG_CODE -> ScreenName.SCA_ENROLLMENT_SMS_WRONG_CODE
        HitTag.ENROLLMENT_SECURE_KEY_CREATE -> ScreenName.SCA_ENROLLMENT_SECURE_KEY_CREATE
        HitTag.ENROLLMENT_SECURE_KEY_CONFIRM -> ScreenName.SCA_ENROLLMENT_SECURE_KEY_CONFIRM
        HitTag.ENROLLMENT_SECURE_KEY_ERROR -> ScreenName.SCA_ENROLLMENT_SECURE_KEY_ERROR
        HitTag.ENROLLMENT_PHONE_REGISTER -> ScreenName.SCA_ENROLLMENT_PHONE_REGISTER
        HitTag.ENROLLMENT_PHONE_EDIT -> ScreenName.SCA_ENROLLMENT_PHONE_EDIT
        HitTag.ENROLLMENT_PHONE_CHECK -> ScreenName.SCA_ENROLLMENT_PHONE_CHECK
        HitTag.ENROLLMENT_PHONE_INFORM -> ScreenName.SCA_ENROLLMENT_PHONE_INFORM
        HitTag.ENROLLMENT_CONFIRMED -> ScreenName.SCA_ENROLLMENT_CONFIRMED
        HitTag.ENROLLMENT_BLOCKED -> ScreenName.SCA_ENROLLMENT_BLOCKED
        HitTag.ERROR_STATUS_BLOCKED -> ScreenName.SCA_ERROR_STATUS_BLOCKED
        HitTag.SECURE_KEY_TRANSACTION_FORGOTTEN -> ScreenName.SCA_SECURE_KEY_TRANSACTION_FORGOTTEN
        HitTag.SECURE_KEY_INSTALLED -> ScreenName.SCA_SECURE_KEY_INSTALLED
        // This is the same ScreenName that fromScreenTag produces for
        // PowerTagScreen.SCA_SECURE_KEY_BLOCKED_NEED_HELP, so both hit sources report this screen
        // identically. Changing one mapping without the other would split it in the analytics.
        HitTag.SECURE_KEY_BLOCKED_NEED_HELP -> ScreenName.SCA_SECURE_KEY_BLOQUED_NEED_HELP
        // This shares its target with
        // PowerTagScreen.SCA_SECURE_KEY_ALREADY_INSTALLED_ON_OTHER_DEVICE_NEED_HELP in
        // fromScreenTag. The target omits the source's ON_ segment, so it cannot be derived by
        // prefixing.
        HitTag.SECURE_KEY_ALREADY_INSTALLED_ON_OTHER_DEVICE_NEED_HELP -> ScreenName.SCA_SECURE_KEY_ALREADY_INSTALLED_OTHER_DEVICE_NEED_HELP
        HitTag.TRANSACTION_DETAIL_ONLINE_PAYMENT -> ScreenName.SCA_TRANSACTION_DETAIL_ONLINE_PAYMENT
        HitTag.TRANSACTION_DETAIL_CONNECTION_CLIENT_SPACE -> ScreenName.SCA_TRANSACTION_DETAIL_CONNECTION_CLIENT_SPACE
        HitTag.TRANSACTION_DETAIL_UPDATE_SECRET_CODE -> ScreenName.SCA_TRANSACTION_DETAIL_UPDATE_SECRET_CODE
        HitTag.TRANSACTION_DETAIL_RETRIEVE_IDENTIFIER -> ScreenName.SCA_TRANSACTION_DETAIL_RETRIEVE_IDENTIFIER
        HitTag.TRANSACTION_EXPIRED_SESSION -> ScreenName.SCA_TRANSACTION_EXPIRED_SESSION
        HitTag.TRANSACTION_SUCCESS -> ScreenName.SCA_TRANSACTION_SUCCESS
        HitTag.TRANSACTION_REFUSED -> ScreenName.SCA_TRANSACTION_REFUSED
        HitTag.TRANSACTION_SERVICE_UNAVAILABLE -> ScreenName.SCA_TRANSACTION_SERVICE_UNAVAILABLE
        HitTag.AUTHENTICATION_SECURE_KEY -> ScreenName.SCA_AUTHENTICATION_SECURE_KEY
        HitTag.AUTHENTICATION_SECURE_KEY_INVALID -> ScreenName.SCA_AUTHENTICATION_SECURE_KEY_INVALID
        HitTag.AUTHENTICATION_SECURE_KEY_INVALID_ONE_ATTEMPT_LEFT -> ScreenName.SCA_AUTHENTICATION_SECURE_KEY_INVALID_ONE_ATTEMPT_LEFT
        // The target drops TRANSACTION_SECURE_KEY from the source name, so this pair does not
        // follow the prefix pattern and must be kept by hand.
        HitTag.AUTHENTICATION_TRANSACTION_SECURE_KEY_BLOCKED -> ScreenName.SCA_AUTHENTICATION_BLOCKED
        // Two source constants collapse into one ScreenName, so the original constant cannot be
        // recovered from the result.
        HitTag.SERVICE_NOT_AVAILABLE,
        HitTag.ENROLLMENT_SERVICE_NOT_AVAILABLE -> ScreenName.SCA_SERVICE_NOT_AVAILABLE
        else -> ScreenName.AUTRE
    }
}

/**
 * Unlisted PowerTagScreen constants fall through to AUTRE, the same result fromTaggageEvent gives
 * for unlisted HitTag constants.
 */
fun PowerTagScreen.fromScreenTag(): ScreenName {
    return when (this) {
        // MENU is listed explicitly but yields AUTRE, the same value as the fallback, so menu hits
        // are indistinguishable from unmapped screens.
        PowerTagScreen.MENU -> ScreenName.AUTRE
        PowerTagScreen.AGENCY_LIST -> ScreenName.AGENCY_LIST
        PowerTagScreen.AGENCY_MAP -> ScreenName.AGENCY_MAP
        PowerTagScreen.DETAIL_AGENCY -> ScreenName.DETAIL_AGENCY
        PowerTagScreen.SPLASHSCREEN -> ScreenName.SPLASH_SCREEN

        PowerTagScreen.GESTION_GMP -> ScreenName.GESTION_GMP
        PowerTagScreen.SERVICE_ET_TRANSACTION_GMP -> ScreenName.SERVICE_ET_TRANSACTION_GMP
        PowerTagScreen.KO_TECH_GMP_RESIL -> ScreenName.KO_TECH_GMP_RESIL
        PowerTagScreen.CONFIRM_RESIL_GMP -> ScreenName.CONFIRM_RESIL_GMP
        PowerTagScreen.RESILIATION_GMP -> ScreenName.RESILIATION_GMP

        PowerTagScreen.SYNTHESE -> ScreenName.SYNTHESE

        PowerTagScreen.SERVICES_TRANSACTION_CARTE_PASS -> ScreenName.SERVICES_TRANSACTION_CARTE_PASS

        // The target names differ from the source names here, for example E_RELEVES_CREDIT becomes
        // E_RELEVE_PASS_LIST, so these pairs cannot be renamed mechanically.
        PowerTagScreen.E_RELEVES_CREDIT -> ScreenName.E_RELEVE_PASS_LIST
        PowerTagScreen.E_RELEVES_EPARGNE -> ScreenName.E_RELEVE_EPARGNE_LIST
        PowerTagScreen.E_RELEVE_EPARGNE_SELECT_ACCOUNT -> ScreenName.E_RELEVE_EPARGNE_SELECT_ACCOUNT
        PowerTagScreen.VERSEMENT_EPARGNE_SELECT_ACCOUNT -> ScreenName.VERSEMENT_EPARGNE_SELECT_ACCOUNT

        PowerTagScreen.BIOMETRIE_CONNEXION -> ScreenName.BIOMETRIE_CONNEXION
        PowerTagScreen.BIOMETRIE_CREATE_CUSTOMER_SPACE -> ScreenName.BIOMETRIE_CREATE_CUSTOMER_SPACE
        PowerTagScreen.BIOMETRIE_ACTIVATION_TOUCH_ID -> ScreenName.BIOMETRIE_ACTIVATION_TOUCH_ID
        PowerTagScreen.BIOMETRIE_EXPIRED -> ScreenName.BIOMETRIE_EXPIRED
        PowerTagScreen.BIOMETRIE_PROFILE -> ScreenName.BIOMETRIE_PROFILE

        PowerTagScreen.RGPD_MAJ_ADRESSE_POSTALE -> ScreenName.RGPD_MAJ_ADRESSE_POSTALE
        PowerTagScreen.RGPD_MAJ_ADRESSE_FISCALE -> ScreenName.RGPD_MAJ_ADRESSE_FISCALE
        PowerTagScreen.RGPD_MAJ_ADRESSE_POSTALE_ETRANGER_CREDIT -> ScreenName.RGPD_MAJ_ADRESSE_POSTALE_ETRANGER_CREDIT
        PowerTagScreen.RGPD_MAJ_ADRESSE_POSTALE_ETRANGER_EPARGNE -> ScreenName.RGPD_MAJ_ADRESSE_POSTALE_ETRANGER_EPARGNE
        PowerTagScreen.RGPD_PROFIL -> ScreenName.RGPD_PROFIL
        PowerTagScreen.RGPD_INFORMATION_CONTACT -> ScreenName.RGPD_INFORMATION_CONTACT
        PowerTagScreen.RGPD_ADRESSE_POSTALE -> ScreenName.RGPD_ADRESSE_POSTALE
        PowerTagScreen.RGPD_EDITION_NUMERO_MOBILE -> ScreenName.RGPD_EDITION_NUMERO_MOBILE
        PowerTagScreen.RGPD_EDITION_NUMERO_PROFESSIONNEL -> ScreenName.RGPD_EDITION_NUMERO_PROFESSIONNEL
        PowerTagScreen.RGPD_EDITION_NUMERO_FIXE -> ScreenName.RGPD_EDITION_NUMERO_FIXE
        PowerTagScreen.RGPD_EDITION_ADDRESS_EMAIL -> ScreenName.RGPD_EDITION_ADDRESS_EMAIL
        PowerTagScreen.RGPD_PREFERENCES_COMMUNICATION -> ScreenName.RGPD_PREFERENCES_COMMUNICATION
        PowerTagScreen.RGPD_MES_DROITS -> ScreenName.RGPD_MES_DROITS

        // These SCA entries converge with the HitTag mappings in fromTaggageEvent on the same two
        // ScreenName values.
        PowerTagScreen.SCA_SECURE_KEY_ALREADY_INSTALLED_ON_OTHER_DEVICE_NEED_HELP -> ScreenName.SCA_SECURE_KEY_ALREADY_INSTALLED_OTHER_DEVICE_NEED_HELP
        PowerTagScreen.SCA_SECURE_KEY_BLOCKED_NEED_HELP -> ScreenName.SCA_SECURE_KEY_BLOQUED_NEED_HELP

        PowerTagScreen.PURCHASE_DISPUTE_MENU -> ScreenName.PURCHASE_DISPUTE_MENU
        PowerTagScreen.PURCHASE_DISPUTE_REASON -> ScreenName.PURCHASE_DISPUTE_REASON
        PowerTagScreen.PURCHASE_DISPUTE_POPIN_OPPOSITION -> ScreenName.PURCHASE_DISPUTE_POPIN_OPPOSITION
        PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_SUCCESS -> ScreenName.PURCHASE_DISPUTE_OPPOSITION_SUCCESS
        PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_SELECT_OPERATIONS -> ScreenName.PURCHASE_DISPUTE_OPPOSITION_SELECT_OPERATIONS
        PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_POPIN_EXIT -> ScreenName.PURCHASE_DISPUTE_OPPOSITION_POPIN_EXIT
        PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_ATTACHMENT -> ScreenName.PURCHASE_DISPUTE_OPPOSITION_ATTACHMENT
        PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_CONFIRMATION_OPERATIONS -> ScreenName.PURCHASE_DISPUTE_OPPOSITION_CONFIRMATION_OPERATIONS
        PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_CONFIRMATION -> ScreenName.PURCHASE_DISPUTE_OPPOSITION_CONFIRMATION
        else -> ScreenName.AUTRE
    }
}

/**
 * This `when` expression has no else branch, so Kotlin requires it to cover every case. Adding a
 * CardSupportScreen constant therefore breaks compilation here until it is mapped, unlike the
 * other two mappers, which silently return AUTRE.
 */
fun CardSupportScreen.fromTagType(): ScreenName {
    return when (this) {
        CardSupportScreen.SCREEN -> ScreenName.SCREEN
        CardSupportScreen.TECHNICAL_PROBLEM -> ScreenName.TECHNICAL_PROBLEM
    }
}
