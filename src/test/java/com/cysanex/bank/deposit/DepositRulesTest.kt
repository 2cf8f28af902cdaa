/*
 * Pure checks with no Android runtime: DepositStep maps fragment destinations back to steps and
 * gives each step a progress position, and buildUnorderedList wraps each appended item in li tags
 * inside one ul.
 */
package com.cysanex.bank.deposit

import com.cysanex.bank.R
import com.cysanex.bank.deposit.enums.DepositStep
import com.cysanex.bank.deposit.models.ctx.appendListItem
import com.cysanex.bank.deposit.models.ctx.buildUnorderedList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The deposit flow's step lookup and the HTML list built for the funds-origin summary. */
class DepositRulesTest {

    @Test
    fun stepIsFoundFromItsDestinationAndUnknownDestinationsGiveNull() {
        // The round trip over every step means no two steps share a destination, since a shared id
        // would return the other step.
        DepositStep.values().forEach { assertEquals(it, DepositStep.findByFragmentId(it.getFragmentId())) }
        assertEquals(DepositStep.CONFIRMATION, DepositStep.findByFragmentId(R.id.depositConfirmationStepFragment))
        assertNull(DepositStep.findByFragmentId(null))
        assertNull(DepositStep.findByFragmentId(R.id.nav_host_fragment))
    }

    @Test
    fun successAndErrorAreBothTheLastStep() {
        // SUCCESS and ERROR share position 3, so progress counts three positions, not four.
        assertEquals(listOf(1, 2, 3, 3), DepositStep.values().map { it.getPosition() })
        assertEquals(3, DepositStep.values().distinctBy { it.getPosition() }.size)
    }

    @Test
    fun fundsOriginsBecomeOneListItemEach() {
        assertEquals("<ul><li>Salaire</li><li>Epargne</li></ul>",
            buildUnorderedList { appendListItem("Salaire"); appendListItem("Epargne") })
        // An empty builder still yields the wrapping tags.
        assertEquals("<ul></ul>", buildUnorderedList { })
    }
}
