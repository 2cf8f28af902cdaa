/*
 * Builds a SeekBarController on a bare CriteriaViewHolder whose views are plain widgets, then
 * checks how setValues turns a minimum and maximum into seek bar positions and labels. The parcel
 * test writes a SimulationDePretResultDTO, rewinds, and reads it back through CREATOR, so write
 * and read order must agree field by field. The last test runs formatTotalCost and replaces French
 * spacing through AppTestHarness.plain before comparing.
 */
package com.cysanex.bank.simulateurdepret

import android.app.Application
import android.os.Parcel
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cysanex.bank.simulateurdepret.critere.data.SimulationDePretResultDTO
import com.cysanex.bank.simulateurdepret.critere.fragment.CriteriaViewHolder
import com.cysanex.bank.simulateurdepret.critere.fragment.SeekBarController
import com.cysanex.bank.testing.AppTestHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Loan simulator: the criteria seek bar's range split and the result handed to the result screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoanSimulatorRulesTest {

    /**
     * The holder's text and seek bar fields are set by hand, so no layout is inflated; step is the
     * size that each position aims at.
     */
    private fun controller(step: Int): SeekBarController {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val holder = CriteriaViewHolder(context).apply {
            minText = TextView(context)
            maxText = TextView(context)
            seekBar = SeekBar(context)
        }
        return SeekBarController(holder, "€", step)
    }

    @Test
    fun rangeIsSplitIntoWholeStepsFromTheMinimum() {
        val amount = controller(300)
        amount.setValues(1000, 5000)
        // range 4000 over 13 whole steps of 300: each position is 307 units, 13 positions
        assertEquals(13, amount.viewHolder.seekBar.max)
        // Progress starts at the first position, which stands for the minimum.
        assertEquals(0, amount.viewHolder.seekBar.progress)
        assertEquals(1000, amount.getMin())
        assertEquals(5000, amount.max)
        // Each label is the bound, then a space, then the unit given to the controller.
        assertEquals("1000 €", amount.viewHolder.minText.text.toString())
        assertEquals("5000 €", amount.viewHolder.maxText.text.toString())
    }

    @Test
    fun rangeSmallerThanAStepIsOnePositionAndAZeroMaxOrStepIsGuarded() {
        val small = controller(300)
        small.setValues(4900, 5000)
        // A range of 100 under a 300 step still gets one position instead of none.
        assertEquals(1, small.viewHolder.seekBar.max)

        val noStep = controller(0)
        noStep.setValues(12, 60)
        // With a zero step, the range 60 − 12 = 48 is split into one-unit positions, so the bar
        // has 48.
        assertEquals(48, noStep.viewHolder.seekBar.max)

        val empty = controller(300)
        empty.setValues(0, 0)
        // An empty range from 0 to 0 gives no positions.
        assertEquals(0, empty.viewHolder.seekBar.max)
    }

    @Test
    fun simulationResultSurvivesTheParcelInFieldOrder() {
        // Ten strings in constructor order; duree (the fourth) and montantTotalDu (the tenth) are
        // checked by name after the round trip.
        val result = SimulationDePretResultDTO("Auto", "10 000 €", "250 €", "48 mois", "3,5 %", "0 €", "3,6 %", "12 €", "12 500 €", "12 000 €")
        val parcel = Parcel.obtain()
        result.writeToParcel(parcel, 0)
        // Reading must start where writing started, so the position is rewound before
        // createFromParcel.
        parcel.setDataPosition(0)
        val copy = SimulationDePretResultDTO.CREATOR.createFromParcel(parcel)
        // The parcel is recycled once read; the copy no longer depends on it.
        parcel.recycle()
        assertEquals(result, copy)
        assertEquals("48 mois", copy.duree)
        assertEquals("12 000 €", copy.montantTotalDu)
    }

    @Test
    fun totalDueIsMonthlyTimesDurationPlusNumericFees() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A monthly payment of 300 over 48 months, with fees given as text; plain is applied only
        // when a total comes back.
        fun total(fees: String?) = SimulationDePretResultDTO.formatTotalCost("300", "48", fees, context)?.let(AppTestHarness::plain)
        // 300 × 48 = 14 400, plus 150 of fees gives 14 550, written with a comma for decimals and
        // the euro sign.
        assertEquals("14 550,00 €", total("150"))
        // Fees that are not a number add nothing, leaving 14 400.
        assertEquals("14 400,00 €", total("offerts"))
        // Null fees give no total at all.
        assertNull(total(null))
    }
}
