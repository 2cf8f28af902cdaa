/*
 * Lists the dispute natures plus UNSET, each exposing a string code through its value property.
 */
package com.cysanex.bank.purchasedispute.enums

enum class DisputeNature {
    FRAUD {
        override val value: String = "frauduleuse"
    },
    MISTAKEN {
        override val value: String = "erronee"
    },
    UNSET {
        override val value: String = ""
    };

    abstract val value: String
}
