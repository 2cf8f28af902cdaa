/*
 * Each of the two constants supplies its own display symbol through the abstract property.
 */
package com.cysanex.bank.business.models.enums

enum class OffresPassWinType {

    PERCENT {
        override val symbol: String = "%"
    },
    EURO {
        override val symbol: String = "€"
    };

    abstract val symbol: String
}
