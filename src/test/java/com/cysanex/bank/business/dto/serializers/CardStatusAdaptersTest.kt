/*
 * Checks how Gson reads and writes the card DTOs: service flags sent as "1" or "0" become
 * booleans, the active-card flag reads the opposite way, and contextProperties becomes a list
 * whether it arrives as one object or as an array.
 */
package com.cysanex.bank.business.dto.serializers

import com.cysanex.bank.business.dto.CardDto
import com.cysanex.bank.business.dto.common.CardStatusResponseDto
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CardStatusAdaptersTest {

    private val gson = Gson()

    @Test
    fun serviceFlagsReadOneAsTrueAndActiveCardReadsZeroAsTrue() {
        val dto = gson.fromJson(
            """{"VerrTemp":"0","PaieWeb":"1","SansCont":"1","CarteActive":"0","PaieEtr":null}""",
            CardStatusResponseDto::class.java
        )
        // "VerrTemp" "0" gives false, but "CarteActive" "0" gives true, so the active-card field
        // uses the inverted reading.
        assertEquals(false, dto.tempLock)
        assertEquals(true, dto.webPayment)
        assertEquals(true, dto.contactlessPayment)
        assertEquals(true, dto.activeCard)
        // A JSON null stays null rather than becoming false.
        assertNull(dto.abroadedPayment)
        // toJson returns a quoted JSON string, so the quotes are trimmed before comparing with
        // "1".
        assertEquals("1", StringBooleanAdapter().toJson(true).trim('"'))
        assertEquals("1", StringBooleanInvertedAdapter().toJson(false).trim('"'))
    }

    @Test
    fun contextPropertiesSentAsOneObjectBecomeAOneElementList() {
        val single = gson.fromJson("""{"cardId":"1","contextProperties":{"key":"range","value":"MC GOLD"}}""", CardDto::class.java)
        val many = gson.fromJson("""{"cardId":"1","contextProperties":[{"key":"a","value":"1"},{"key":"b","value":"2"}]}""", CardDto::class.java)
        // The single object becomes a one-element list, in the same shape as the array case.
        assertEquals(listOf("range"), single.entries?.map { it.key })
        assertEquals(listOf("a", "b"), many.entries?.map { it.key })
    }
}
