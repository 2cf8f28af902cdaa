/*
 * Pins ProductHelper's product-type rules and string conversions. It covers which types count as
 * placements, how codes are trimmed and cased before lookup, and that unknown codes pass through
 * without a mapped name.
 */
package com.cysanex.bank.common.helper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProductHelperTest {

    @Test
    fun lifeInsuranceContractsAreThePlacementsOnly() {
        // filter keeps the enum's declaration order, so the expected list must follow that order.
        val placements = ProductHelper.ProductType.values().filter { it.isPlacement() }
        assertEquals(
            listOf(ProductHelper.ProductType.CAV, ProductHelper.ProductType.CHO, ProductHelper.ProductType.DSK),
            placements
        )
        assertFalse(ProductHelper.ProductType.CSL.isPlacement())
    }

    @Test
    fun codesAreNormalizedBeforeTheyAreNamed() {
        assertEquals("CSL", ProductHelper.normalize(" csl "))
        // Lowercase input still maps because the code is normalized first; for example, " csl "
        // becomes "CSL".
        assertEquals("livretcarrefourbanque", ProductHelper.encode("csl"))
        assertEquals("Compte sur livret", ProductHelper.label("CSL"))
        assertEquals("cecp", ProductHelper.formatProductType("CECP"))
    }

    @Test
    fun unknownCodesAreKeptAsTheyCome() {
        assertEquals("PEA", ProductHelper.label("PEA"))
        // An unknown code is still trimmed and lower-cased, so " PEA" becomes "pea".
        assertEquals("pea", ProductHelper.encode(" PEA"))
    }

    @Test
    fun savingsCodesCompareEqualToTheProductTypes() {
        // The check uses ==, so it passes only if a ProductCodes constant and a ProductType
        // compare equal.
        assertTrue(ProductHelper.ProductCodes.CER == ProductHelper.ProductType.CER)
    }
}
