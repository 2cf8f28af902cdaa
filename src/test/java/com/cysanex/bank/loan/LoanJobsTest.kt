package com.cysanex.bank.loan

import android.content.Intent
import android.view.View
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.simulateurdepret.critere.SimulateurDePretCritereActivity
import com.cysanex.bank.simulateurdepret.resultat.SimulateurDePretResultatActivity
import com.cysanex.bank.suividemandepret.SuiviDemandeDePretActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.unpaid.UnpaidActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Loan jobs in demo mode: consult a loan (A14), simulator (A15), application tracking (A16), unpaid balance (A17). */
@RunWith(RobolectricTestRunner::class)
class LoanJobsTest {

    @After
    fun tearDown() {
        // The dashboard shows its demo bubble once per process (a companion flag): later tests start afresh.
        CarrefourBankApplication.sessionFlag = false
        AppTestHarness.reset()
    }

    @Test
    fun a14_dashboardLoanRowOpensTheLoanWithItsRemainingAmount() {
        DemoSession.open()
        val dashboard = AppTestHarness.start(DashBoardActivity::class.java)
        val texts = DemoSession.shownTexts(dashboard).map(AppTestHarness::plain)
        assertTrue(texts.toString(), texts.containsAll(listOf("N° 81234567890", "-6 480,35 €")))
        while (AppTestHarness.nextStarted(dashboard) != null) Unit
        dashboard.findViewById<View>(R.id.itemDashboardLoanLayout).performClick()
        val next = AppTestHarness.nextStarted(dashboard)!!
        assertEquals(LoanActivity::class.java.name, next.component?.className)

        val loan = AppTestHarness.start(LoanActivity::class.java, next)
        val loanTexts = DemoSession.shownTexts(loan).map(AppTestHarness::plain)
        assertEquals("N° 81234567890", loan.binding.toolbar.subtitle.toString())
        assertTrue(loanTexts.toString(), loanTexts.contains("6 480,35 €"))
    }

    @Test
    fun a15_simulationGivesTheDemoOfferWhichCanBeMailed() {
        DemoSession.open()
        val simulator = AppTestHarness.start(SimulateurDePretCritereActivity::class.java)
        DemoSession.shownTexts(simulator)
        assertTrue(simulator.findViewById<View>(R.id.simul_pret_main_fragment_demo_mode_information).isShown)
        val form = simulator.simulationFragment
        // The user picks the first demo project in the project list.
        val projects = form.category_spinner
        projects.onItemSelectedListener!!.onItemSelected(projects, projects.adapter.getView(1, null, projects), 1, 1L)
        DemoSession.shownTexts(simulator)
        form.duree_holder.input.setText("48")
        form.simulate_btn.performClick()
        AppTestHarness.idleUntil { shadowOf(simulator).peekNextStartedActivity() != null }
        val next = AppTestHarness.nextStarted(simulator)!!
        assertEquals(SimulateurDePretResultatActivity::class.java.name, next.component?.className)

        val result = AppTestHarness.start(SimulateurDePretResultatActivity::class.java, next)
        val texts = DemoSession.shownTexts(result).map(AppTestHarness::plain)
        assertTrue(texts.toString(), texts.containsAll(listOf("176.54 €", "60 " + result.getString(R.string.mois), "10 592,40 €")))
        // Demo mode hides the callback request; the result goes out by e-mail.
        assertFalse(result.findViewById<View>(R.id.simulateur_de_pret_etre_rappele_gratos_Button).isShown)
        result.findViewById<View>(R.id.simulateur_de_pret_resultat_envoyer_par_mail).performClick()
        val chooser = AppTestHarness.nextStarted(result)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)
    }

    @Test
    fun a16_applicationTrackingOpensTheLendersTrackingPage() {
        DemoSession.open()
        val tracking = AppTestHarness.start(SuiviDemandeDePretActivity::class.java)
        assertTrue(DemoSession.shownTexts(tracking).contains(tracking.getString(R.string.suivi_de_demande_de_pret)))
        assertEquals("https://www.lender.example/espace-client/suivi-demande", shadowOf(tracking.webView).lastLoadedUrl)
    }

    @Test
    fun a17_unpaidNoticeContinueOpensThePaymentPage() {
        val unpaid = AppTestHarness.start(UnpaidActivity::class.java)
        DemoSession.shownTexts(unpaid)
        while (AppTestHarness.nextStarted(unpaid) != null) Unit
        unpaid.findViewById<View>(R.id.unpaidButton).performClick()
        val payment = AppTestHarness.nextStarted(unpaid)
        assertEquals(Intent.ACTION_VIEW, payment?.action)
        assertEquals("https://payments.example/", payment?.dataString)
    }

    @Test
    fun a17_inDemoModeContinueOpensNoPaymentPage() {
        DemoSession.open()
        val unpaid = AppTestHarness.start(UnpaidActivity::class.java)
        DemoSession.shownTexts(unpaid)
        while (AppTestHarness.nextStarted(unpaid) != null) Unit
        unpaid.findViewById<View>(R.id.unpaidButton).performClick()
        assertEquals(null, AppTestHarness.nextStarted(unpaid))
    }
}
