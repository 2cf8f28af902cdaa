/*
 * Pins SecureKeyValidatorProvider's rules for a six-digit key. Shorter or non-digit input is
 * PENDING, all-same digits or a run stepping by one either way give NUMBERS_SERIES_FORMAT, and
 * anything else is CORRECT.
 */
package com.cysanex.bank.common.providers

import com.cysanex.cbankmfa.providers.SecureKeyViolation
import org.junit.Assert.assertEquals
import org.junit.Test

class SecureKeyValidatorProviderTest {

    private val validator = SecureKeyValidatorProvider()

    @Test
    fun aKeyIsPendingUntilItHasSixDigits() {
        assertEquals(6, validator.getKeyLength())
        assertEquals(SecureKeyViolation.PENDING, validator.validate("1357"))
        // Six characters with a letter among them are still PENDING, so length alone does not
        // complete a key.
        assertEquals(SecureKeyViolation.PENDING, validator.validate("13a579"))
    }

    @Test
    fun repeatedOrSuccessiveDigitsAreRefused() {
        assertEquals(SecureKeyViolation.NUMBERS_SERIES_FORMAT, validator.validate("111111"))
        assertEquals(SecureKeyViolation.NUMBERS_SERIES_FORMAT, validator.validate("123456"))
        // Descending runs are refused just like ascending ones.
        assertEquals(SecureKeyViolation.NUMBERS_SERIES_FORMAT, validator.validate("987654"))
    }

    @Test
    fun anyOtherSixDigitKeyIsAccepted() {
        assertEquals(SecureKeyViolation.CORRECT, validator.validate("135792"))
        // "123457" breaks the run only at its last digit and is accepted, so one break is enough.
        assertEquals(SecureKeyViolation.CORRECT, validator.validate("123457"))
    }
}
