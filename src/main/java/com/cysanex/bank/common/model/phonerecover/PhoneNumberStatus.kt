/*
 * Phone number statuses, each keyed by a string code.
 */
package com.cysanex.bank.common.model.phonerecover

enum class PhoneNumberStatus(val code: String) {
    OK("0"), RETURN_CODE_100("100"), RETURN_CODE_101("101"), UNKNOWN("-1");

    companion object {
        /**
         * Returns the constant whose code equals text, so "100" gives RETURN_CODE_100; null or
         * unmatched text gives null, not UNKNOWN.
         */
        fun from(text: String?): PhoneNumberStatus? {
            for (enum in values()) {
                if (enum.code == text) {
                    return enum
                }
            }
            return null
        }
    }
}
