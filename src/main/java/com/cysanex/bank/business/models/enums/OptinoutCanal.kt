/*
 * Four channel constants, each tied to a string resource for its section name. buildFrom parses
 * raw text into a constant.
 */
package com.cysanex.bank.business.models.enums

import com.cysanex.bank.R

enum class OptinoutCanal {

    SMS {
        override val sectionNameId: Int = R.string.preference_com_item_choice_sms
    },
    EMAIL {
        override val sectionNameId: Int = R.string.preference_com_item_choice_mail
    },
    PHONE {
        override val sectionNameId: Int = R.string.preference_com_item_choice_tel
    },
    MAIL {
        override val sectionNameId: Int = R.string.preference_com_item_choice_couriel
    };

    /**
     * Declared nullable, but all four constants provide a non-null resource.
     */
    abstract val sectionNameId: Int?

    companion object {
        // Uppercases the input and matches it against the constant name, so "sms" gives SMS. A
        // null or unknown input gives null.
        fun buildFrom(unformatedPropertyValue: String?): OptinoutCanal? {
            val propertValue = unformatedPropertyValue?.uppercase()
            return values().find {
                propertValue == it.name
            }
        }
    }

}
