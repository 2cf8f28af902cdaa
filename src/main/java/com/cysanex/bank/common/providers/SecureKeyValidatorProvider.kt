package com.cysanex.bank.common.providers

import com.cysanex.cbankmfa.providers.EnrollmentSecureKeyValidatorProvider
import com.cysanex.cbankmfa.providers.SecureKeyViolation

/**
 * Rules of a new secure key: six digits that are not one repeated digit nor a run of
 * successive digits (123456, 987654).
 */
class SecureKeyValidatorProvider : EnrollmentSecureKeyValidatorProvider {

    override fun validate(secureKey: String): SecureKeyViolation = when {
        secureKey.length < KEY_LENGTH || !secureKey.all(Char::isDigit) -> SecureKeyViolation.PENDING
        isNumberSeries(secureKey) -> SecureKeyViolation.NUMBERS_SERIES_FORMAT
        else -> SecureKeyViolation.CORRECT
    }

    override fun getKeyLength(): Int = KEY_LENGTH

    private fun isNumberSeries(secureKey: String): Boolean {
        val steps = secureKey.zipWithNext { a, b -> b - a }.toSet()
        return steps.size == 1 && steps.first() in -1..1
    }

    companion object {
        const val KEY_LENGTH = 6
    }
}
