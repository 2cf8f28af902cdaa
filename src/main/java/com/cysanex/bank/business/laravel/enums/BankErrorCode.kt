/*
 * Pairs named bank failure cases with the error code strings that errorCode holds.
 */
package com.cysanex.bank.business.laravel.enums

enum class BankErrorCode(val errorCode: String) {
    FORGOTTEN_PASSWORD_CHECK_SECRET_ANSWER_WRONG_DATA("SEC-SQ-4"),
    FORGOTTEN_BLOCKED_ACCOUNT_TOO_MANY_ERRORS("SEC-SQ-301"),
    IDEMIA_NOT_PROVISIONNED_USER("DPS2-GUI-404")
}
