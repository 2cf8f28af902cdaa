/*
 * Maps each credit status code string to its display data: a main text resource, an optional
 * second text resource, a progress step and a color resource. Callers resolve a constant with
 * getByCode, then read these properties. Each constant overrides the two abstract members and may
 * override the two open ones. Codes that match no constant resolve to DEFAULT rather than to null,
 * so callers always receive a usable entry.
 */
package com.cysanex.bank.business.models.enums

import com.cysanex.bank.R

/**
 * code is the raw value that getByCode compares against, exactly and case-sensitively; for example
 * "060" resolves to S060, while "60" matches nothing.
 */
enum class CreditStatus(val code: String) {
    S010("010") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_010
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_010
        // Steps used by the constants are 1, 2, 4, 5 and 9, and several codes share a step. S010,
        // S020 and S080 are all step 1.
        override val step: Int = 1
    },
    S020("020") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_020
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_020
        override val step: Int = 1
    },
    S030("030") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_030
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_030
        override val step: Int = 2
    },
    S040("040") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_040
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_040
        override val step: Int = 4
    },
    S050("050") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_050
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_050
        override val step: Int = 2
    },
    S051("051") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_051
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_051
        override val step: Int = 2
    },
    S060("060") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_060
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_060
        override val step: Int = 5
        // S060 through S073 are the only constants that switch to the failure color; every other
        // constant keeps the blue default.
        override val color: Int = R.color.credit_color_fail
    },
    S061("061") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_061
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_061
        override val step: Int = 5
        override val color: Int = R.color.credit_color_fail
    },
    /**
     * No creditItemStatus2 override, so this status reads null there; S063, S064, S073 and DEFAULT
     * do the same.
     */
    S062("062") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_062
        override val step: Int = 5
        override val color: Int = R.color.credit_color_fail
    },
    S063("063") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_063
        override val step: Int = 5
        override val color: Int = R.color.credit_color_fail
    },
    S064("064") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_064
        override val step: Int = 5
        override val color: Int = R.color.credit_color_fail
    },
    S070("070") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_070
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_070
        override val step: Int = 5
        override val color: Int = R.color.credit_color_fail
    },
    S071("071") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_071
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_071
        override val step: Int = 5
        override val color: Int = R.color.credit_color_fail
    },
    S072("072") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_072
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_072
        override val step: Int = 5
        override val color: Int = R.color.credit_color_fail
    },
    S073("073") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_073
        override val step: Int = 5
        override val color: Int = R.color.credit_color_fail
    },
    S080("080") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_080
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_080
        override val step: Int = 1
    },
    S081("081") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_081
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_081
        // S081 and S082 are at step 5 like the failure codes but keep the default blue color.
        override val step: Int = 5
    },
    S082("082") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_082
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_082
        override val step: Int = 5
    },
    S999("999") {
        override val creditItemStatus: Int = R.string.suivi_resultat_credit_item_statut_999
        override val creditItemStatus2: Int = R.string.suivi_resultat_item_statut_999
        // S999 shares step 4 with S040.
        override val step: Int = 4
    },
    /**
     * Fallback returned by getByCode; step 9 is higher than the step of any known code.
     */
    DEFAULT("") {
        override val creditItemStatus: Int = R.string.suivi_resultat_item_statut_inconnu
        override val step: Int = 9
    };

    /**
     * Null unless a constant overrides it, so callers must handle a missing second text.
     */
    open val creditItemStatus2: Int? = null
    /**
     * Default color for every constant that does not override it.
     */
    open val color: Int = R.color.blue

    companion object {
        /**
         * Scans the constants in declaration order and takes the first whose code equals the
         * argument. A null argument or an unlisted value, such as "999 " with a trailing space,
         * falls back to DEFAULT. Codes are distinct, so reordering the constants does not change
         * any result.
         */
        fun getByCode(code: String?): CreditStatus {
            return CreditStatus.values().firstOrNull { it.code == code } ?: DEFAULT
        }
    }

    /**
     * Every constant must supply these two values, which is what makes each constant declare its
     * own body.
     */
    abstract val creditItemStatus: Int
    abstract val step: Int
}
