/*
 * Declares three bare constants, OK, FAIL and UNKNOWN, with no data.
 */
package com.cysanex.bank.business.models.enums

enum class SmsStatus {
    OK,
    FAIL,
    UNKNOWN,
}
