/*
 * Calls PersonnalDataFactory.create with each status and checks the subtype and the string
 * resources of the item it returns. The second argument is null in the subtype checks and "x" for
 * the delete texts.
 */
package com.cysanex.bank.rgpd

import com.cysanex.bank.R
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataFactory
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataItem
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Of the data-protection rights, only limitation and opposition get their own row kinds; the
 * others are plain rows with their own title and description.
 */
class PersonnalDataRightsTest {

    @Test
    fun limitAndOppositionHaveTheirOwnRowKinds() {
        assertTrue(PersonnalDataFactory.create(PersonnalDataStatus.LIMIT, null) is PersonnalDataItem.LimitItem)
        assertTrue(PersonnalDataFactory.create(PersonnalDataStatus.OPPOSITION, null) is PersonnalDataItem.OppositionItem)
        listOf(PersonnalDataStatus.DELETE, PersonnalDataStatus.ACCESS, PersonnalDataStatus.PORTABILITY).forEach {
            // it.name, as the assertion message, names the status that fails.
            assertTrue(it.name, PersonnalDataFactory.create(it, null) is PersonnalDataItem.StandardItem)
        }
    }

    @Test
    fun eachRightShowsItsOwnTexts() {
        // Titles and descriptions are compared as resource ids, not as rendered text.
        val delete = PersonnalDataFactory.create(PersonnalDataStatus.DELETE, "x")
        assertEquals(R.string.profil_personnal_delete_title, delete.title)
        assertEquals(R.string.profil_personnal_delete_dsc, delete.description)
        val portability = PersonnalDataFactory.create(PersonnalDataStatus.PORTABILITY, null)
        assertEquals(R.string.profil_personnal_portability_title, portability.title)
    }
}
