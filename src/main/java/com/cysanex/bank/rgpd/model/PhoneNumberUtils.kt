package com.cysanex.bank.rgpd.model

interface PhoneNumberUtils {
    companion object PhoneNumberFormatter

    /*
    Takes a phone number format: "+33612345678"
    And returns "+336 XXXXXX78"
     */
    fun maskPhoneNumber(number: String): String {
        return number
                .trim()
                .replace("\\s".toRegex(), "")
                .let {
                    if ("^[+]33[0-9][0-9]{8}$".toRegex().matches(it))
                        it.replace("^[+](\\d{3})(\\d{2})(\\d{4})(\\d{2})$".toRegex(), "+$1 XXXXXX$4")
                                .trim()
                    else number
                }
    }

    /*
    Accepted formats:
    - "+33612345678" -> "+33612345678"
    - "000033612345678" -> "+33612345678"
    - "000000612345678" -> "+33612345678"
    Return null when the input String matches none of these formats
    */
    fun normalizePhoneNumber(value: String): String? {
        // Input is not trimmed, and any whitespace makes every anchored pattern fail, so it yields
        // null.
        var tempValue = value

        // already in the normalized format
        if (tempValue.matches("^[+]33[0-9][0-9]{8}$".toRegex())) {
            return tempValue
        }
        // starts with 000033
        if (tempValue.matches("^[0]{4}[3]{2}[0-9][0-9]{8}$".toRegex())) {
            tempValue = tempValue.replace("000033", "+33")
            return tempValue
        }
        // starts with 000000
        if (tempValue.matches("^[0]{6}[0-9][0-9]{8}$".toRegex())) {
            tempValue = tempValue.replace("000000", "+33")
            return tempValue
        }
        return null
    }
}
