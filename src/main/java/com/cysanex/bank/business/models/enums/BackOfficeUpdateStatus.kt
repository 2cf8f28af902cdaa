/*
 * Turns an integer back-office return code into a named status.
 */
package com.cysanex.bank.business.models.enums

enum class BackOfficeUpdateStatus(val codeName: Int) {
    OK(0),
    RETURN_CODE_100(100),
    RETURN_CODE_101(101),
    UNKNOWN(-1);

    companion object {
        /**
         * Picks the first constant whose codeName equals the code, so a null code or an unmatched
         * code such as 102 gives UNKNOWN.
         */
        fun from(codeNullable: Int?): BackOfficeUpdateStatus =
                codeNullable?.let { code ->
                    BackOfficeUpdateStatus.values()
                            .firstOrNull { backOfficeStatus -> backOfficeStatus.codeName == code }
                } ?: BackOfficeUpdateStatus.UNKNOWN
    }
}
