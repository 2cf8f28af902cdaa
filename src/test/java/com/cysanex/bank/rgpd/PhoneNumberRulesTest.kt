package com.cysanex.bank.rgpd

import com.cysanex.bank.rgpd.model.PhoneNumberUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * A French mobile number is shown masked, and the numbers the back office sends are brought
 * to the +33 form before they are edited.
 */
class PhoneNumberRulesTest {

    private val phones = object : PhoneNumberUtils {}

    @Test
    fun frenchNumbersAreMaskedButTheLastTwoDigits() {
        assertEquals("+336 XXXXXX78", phones.maskPhoneNumber(" +33 6 12 34 56 78"))
        assertEquals("0612345678", phones.maskPhoneNumber("0612345678"))
    }

    @Test
    fun backOfficePrefixesBecomePlus33AndOthersAreRefused() {
        assertEquals("+33612345678", phones.normalizePhoneNumber("+33612345678"))
        assertEquals("+33612345678", phones.normalizePhoneNumber("000033612345678"))
        assertEquals("+33612345678", phones.normalizePhoneNumber("000000612345678"))
        assertNull(phones.normalizePhoneNumber("0612345678"))
        assertNull(phones.normalizePhoneNumber(" +33612345678"))
    }
}
