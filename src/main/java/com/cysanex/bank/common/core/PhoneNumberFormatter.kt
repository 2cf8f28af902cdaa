package com.cysanex.bank.common.core

import com.cysanex.bank.common.exception.InvalidPhoneNumberException

/**
 * French phone numbers for display: clean gives the ten national digits ("0612345678") of a
 * number written with spaces, dots or dashes, or with an international prefix (+33, 0033, the
 * back office's 000033 and 000000); format groups them by two ("06 12 34 56 78").
 */
object PhoneNumberFormatter {

    private val nationalNumber = Regex("^0[1-9][0-9]{8}$")
    private val internationalPrefix = Regex("^(\\+33|000033|0033|000000)")

    @JvmStatic
    @Throws(InvalidPhoneNumberException::class)
    fun clean(number: String): String {
        val digits = number.replace(Regex("[\\s.\\-]"), "")
        val national = if (internationalPrefix.containsMatchIn(digits)) digits.replaceFirst(internationalPrefix, "0") else digits
        if (!nationalNumber.matches(national)) {
            throw InvalidPhoneNumberException("not a phone number: $number")
        }
        return national
    }

    @JvmStatic
    @Throws(InvalidPhoneNumberException::class)
    fun format(number: String): String {
        if (!nationalNumber.matches(number)) {
            throw InvalidPhoneNumberException("not a national phone number: $number")
        }
        return number.chunked(2).joinToString(" ")
    }
}
