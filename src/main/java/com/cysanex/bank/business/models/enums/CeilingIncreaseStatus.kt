/*
 * Lists ceiling-increase request statuses, with helpers telling whether a request is still in
 * progress or suspended.
 */
package com.cysanex.bank.business.models.enums

/**
 * Statut d'une demande d'augmentation de plafond
 */
enum class CeilingIncreaseStatus {
    EN_COURS,
    REFUSE,
    VALIDE,
    CONTRE_PROPOSITION,
    DEMANDE_COMPLEMENTS,
    ABANDONNE,
    NON_TRAITE,
    ;

    val isInProgress: Boolean
        get() = this == EN_COURS

    /**
     * Suspended means a counter-proposal or a request for more documents; every other status,
     * NON_TRAITE included, is neither in progress nor suspended.
     */
    val isSupend: Boolean
        get() = (this == CONTRE_PROPOSITION || this == DEMANDE_COMPLEMENTS)


}
