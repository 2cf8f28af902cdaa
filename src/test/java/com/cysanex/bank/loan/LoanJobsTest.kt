package com.cysanex.bank.loan

import android.content.Intent
import com.cysanex.bank.R
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.simulateurdepret.critere.SimulateurDePretCritereActivity
import com.cysanex.bank.suividemandepret.SuiviDemandeDePretActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.unpaid.UnpaidActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Loan screens in demo mode: simulator (A15), application tracking (A16), unpaid balance (A17). */
@RunWith(RobolectricTestRunner::class)
class LoanJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun a15_loanSimulatorOpensOnTheSimulationTab() {
        DemoSession.open()
        val simulator = AppTestHarness.start(SimulateurDePretCritereActivity::class.java)
        val texts = DemoSession.shownTexts(simulator)
        assertTrue(texts.toString(), texts.contains(simulator.getString(R.string.simulateur_pret_tab_simulation)))
    }

    @Test
    fun a16_applicationTrackingShowsItsTitle() {
        DemoSession.open()
        val tracking = AppTestHarness.start(SuiviDemandeDePretActivity::class.java)
        assertTrue(DemoSession.shownTexts(tracking).contains(tracking.getString(R.string.suivi_de_demande_de_pret)))
    }

    @Test
    fun a17_unpaidScreenOpens() {
        DemoSession.open()
        val unpaid = AppTestHarness.start(UnpaidActivity::class.java)
        DemoSession.shownTexts(unpaid)
        assertFalse(unpaid.isFinishing)
        assertTrue(unpaid.findViewById<android.view.View>(R.id.unpaidButton).isShown)
    }
}
