/*
 * Declares two bare constants, VSM and RET, with no data.
 */
package com.cysanex.bank.business.models.enums

enum class FundsOriginTypeAccess {
    VSM,
    RET,
}
