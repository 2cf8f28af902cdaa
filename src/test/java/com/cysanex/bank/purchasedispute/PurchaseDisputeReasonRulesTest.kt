/*
 * Drives the dispute reason view model directly, without Android, through its setters, and checks
 * the canSubmit stream, the options list and the state from buildState after each change. Each
 * test sets the nature, then a category, then an option or free text, and checks whether
 * submission is allowed at each step.
 */
package com.cysanex.bank.purchasedispute

import com.cysanex.bank.purchasedispute.enums.DisputeNature
import com.cysanex.bank.purchasedispute.enums.DisputeSubReason
import com.cysanex.bank.purchasedispute.enums.MistakenMotif
import com.cysanex.bank.purchasedispute.reason.PurchaseDisputeReasonViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The reason step of a purchase dispute: which choices let the user continue, and what is kept. */
class PurchaseDisputeReasonRulesTest {

    private val viewModel = PurchaseDisputeReasonViewModel()

    /**
     * blockingFirst subscribes anew on each call and takes the first item emitted, which the
     * assertions treat as the submit state after the last setter.
     */
    private fun canSubmit(): Boolean = viewModel.canSubmit.blockingFirst()

    @Test
    fun fraudNeedsNothingMoreButAMistakeNeedsAnOptionOfItsCategory() {
        viewModel.setOperationType(DisputeNature.FRAUD)
        assertTrue(canSubmit())

        viewModel.setOperationType(DisputeNature.MISTAKEN)
        assertFalse(canSubmit())
        // The category is picked by position, so MistakenMotif.ATM.ordinal ties this test to the
        // enum's declaration order.
        viewModel.selectCategoryByIndex(MistakenMotif.ATM.ordinal)
        // The ATM category gives three sub-reasons, and options is read through value!!, so it
        // must already be filled once a category is chosen.
        assertEquals(3, viewModel.options.value!!.size)
        assertFalse(canSubmit())
        viewModel.selectOption(DisputeSubReason.ATM_NOT_DISTRIBUTED)
        assertTrue(canSubmit())
        // buildState may return null, so !! asserts that a state exists once canSubmit is true,
        // and that it carries the chosen sub-reason.
        assertEquals(DisputeSubReason.ATM_NOT_DISTRIBUTED, viewModel.buildState()!!.mistakenMotifOption)
    }

    @Test
    fun otherNeedsAFreeTextAndLeavingMistakeClearsTheCategory() {
        viewModel.setOperationType(DisputeNature.MISTAKEN)
        viewModel.selectCategoryByIndex(MistakenMotif.Other.ordinal)
        // Other has no sub-reasons, so free text takes the option's place as the submit condition.
        assertTrue(viewModel.options.value!!.isEmpty())
        assertFalse(canSubmit())
        viewModel.setOtherText("Montant débité deux fois")
        assertTrue(canSubmit())

        // Switching back to fraud drops the chosen category and empties the options, so no mistake
        // detail is left in the built state.
        viewModel.setOperationType(DisputeNature.FRAUD)
        assertNull(viewModel.buildState()!!.mistakenMotif)
        assertTrue(viewModel.options.value!!.isEmpty())
    }
}
