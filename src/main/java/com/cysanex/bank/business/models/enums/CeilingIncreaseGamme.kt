/*
 * Lists ceiling-increase ranges; only STANDARD and PREMIUM are eligible, and isNotEligible is
 * simply the negation.
 */
package com.cysanex.bank.business.models.enums

/**
 * Gamme d'augmentation de plafond
 */
enum class CeilingIncreaseGamme {
    AUTORISATION_SYSTEMATIQUE,
    STANDARD,
    PREMIUM,
    WORLD_ELITE,
    ;

    val isEligible: Boolean
        get() = (STANDARD == this || PREMIUM == this)

    val isNotEligible: Boolean
        get() = !isEligible
}
