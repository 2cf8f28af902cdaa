/*
 * Checks that capitalizeFirst removes spaces, upper-cases, and puts one space between characters,
 * returning null for null; for example, "ab c1" becomes "abc1" and then "A B C 1".
 */
package com.cysanex.bank.common.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UserIdFormatterTest {

    @Test
    fun capitalizeFirstStripsSpacesThenSpacesOutEveryCharacterInUpperCase() {
        assertEquals("A B C 1", UserIdFormatter.capitalizeFirst("ab c1"))
        // A single character gets no separating space, and leading and trailing spaces are removed
        // too.
        assertEquals("X", UserIdFormatter.capitalizeFirst(" x "))
        assertNull(UserIdFormatter.capitalizeFirst(null))
    }
}
