/*
 * Checks EReleveTypeHelper's pure rules: the statement type derived from a product code, its name,
 * and how the account number is shortened. The tests run under a plain Application, so the app's
 * own application class is not started.
 */
package com.cysanex.bank.ereleve

import com.cysanex.bank.ereleve.model.EReleveType
import com.cysanex.bank.ereleve.model.EReleveTypeHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Which statements an account gets (credit or savings) and how its number is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EReleveTypeRulesTest {

    @Test
    fun creditProductsGetCreditStatementsWhateverTheirCase() {
        // Surrounding spaces and lower case still resolve to CREDIT, and a null code falls back to
        // EPARGNE.
        assertEquals(EReleveType.CREDIT, EReleveTypeHelper.resolveType(" cecp "))
        assertEquals(EReleveType.CREDIT, EReleveTypeHelper.resolveType("CRSC"))
        assertEquals(EReleveType.EPARGNE, EReleveTypeHelper.resolveType(null))
        assertEquals("epargne", EReleveTypeHelper.resolveTypeName("CSL"))
    }

    @Test
    fun onlySavingsNumbersAreCutToSevenDigits() {
        // For a savings code, 123456789 keeps its first seven digits, 1234567. A credit code
        // leaves the number whole, and a seven-digit number is unchanged.
        assertEquals("1234567", EReleveTypeHelper.maskAccountNumber("123456789", "CSL"))
        assertEquals("123456789", EReleveTypeHelper.maskAccountNumber("123456789", "CECP"))
        assertEquals("1234567", EReleveTypeHelper.maskAccountNumber("1234567", "CSL"))
    }
}
