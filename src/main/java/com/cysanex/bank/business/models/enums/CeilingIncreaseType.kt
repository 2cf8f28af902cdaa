/*
 * Lists ceiling-increase profile types; only EMPTY is eligible, so any named type such as VIP is
 * excluded.
 */
package com.cysanex.bank.business.models.enums

enum class CeilingIncreaseType {
    EMPTY,
    ETUDIANT,
    CORPORATE,
    VIP,
    DM,
    DR,
    COMEX,
    DOSSIER_RISQUE,
    CLUB_ACTIONNAIRE,
    ;

    val isEligible: Boolean
        get() = EMPTY == this

    val isNotEligible: Boolean
        get() = !isEligible
}
