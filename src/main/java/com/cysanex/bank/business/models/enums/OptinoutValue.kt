/*
 * Declares three bare constants, OUI, NON and UNKNOW, with no behavior.
 */
package com.cysanex.bank.business.models.enums

enum class OptinoutValue {
    OUI,
    NON,
    UNKNOW,
}
