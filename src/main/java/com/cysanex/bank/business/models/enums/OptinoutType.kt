/*
 * buildFrom uppercases its input and matches CBANQUE or CGROUPE by name; a null or unmatched input
 * returns null.
 */
package com.cysanex.bank.business.models.enums

enum class OptinoutType {
    CBANQUE,
    CGROUPE;

    companion object {
        fun buildFrom(unformatedPropertyValue: String?): OptinoutType? {
            val propertValue = unformatedPropertyValue?.uppercase()
            return values().find {
                propertValue == it.name
            }
        }
    }
}
