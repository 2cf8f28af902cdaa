package com.cysanex.bank.common.getadobegeneric

/**
 * Event types of an Adobe request.
 */

enum class AdobeEventType {
    /**
     * The event type alone decides which fields AdobeRequestAdapter extracts and sends.
     */
    SELFCARE_EMAIL_CONFIRMATION,
    SELFCARE_EMAIL_MODIF_ADRESSE,
    SELFCARE_EMAIL_MODIF_CONTACT,
    SELFCARE_EMAIL_PREF_COMMUNICATION,
    SELFCARE_EMAIL_RGPD_FORMULAIRE,
}
