package com.cysanex.bank.loan

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.view.NumberInputDialog
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.lastops.LastOpsActivity
import com.cysanex.bank.rdvphone.RdvPhoneActivity
import com.cysanex.bank.simulateurdepret.critere.SimulateurDePretCritereActivity
import com.cysanex.bank.simulateurdepret.resultat.SimulateurDePretResultatActivity
import com.cysanex.bank.suividemandepret.SuiviDemandeDePretActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import com.cysanex.bank.testing.StandardSession
import com.cysanex.bank.unpaid.UnpaidActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Loan jobs from the launcher: in demo mode consult a loan, simulator, application tracking; as a
 * visitor the simulator's callback; after a real login the unpaid notice.
 */
@RunWith(RobolectricTestRunner::class)
class LoanJobsTest {

    @After
    fun tearDown() {
        // The dashboard shows its demo bubble once per process (a companion flag): later tests start afresh.
        CarrefourBankApplication.sessionFlag = false
        AppTestHarness.reset()
    }

    /** The demo dashboard once its loads are done, with what it started on the way cleared. */
    private fun dashboard(): Activity = AppTestHarness.demoDashboard().also { d ->
        AppTestHarness.idleUntil(1500) { false }
        // nextStarted returns the next started intent until none is left, so the loop empties them
        // all. A later nextStarted or follow then sees only what the test itself starts.
        while (AppTestHarness.nextStarted(d) != null) Unit
    }

    private fun open(from: Activity, view: Int): Activity {
        // performClick fires the click directly, without the harness's tap. follow returns the
        // activity the click started, and the 1500 idle lets it load before the caller reads it.
        from.findViewById<View>(view).performClick()
        return AppTestHarness.follow(from)!!.also { AppTestHarness.idleUntil(1500) { false } }
    }

    private fun shown(a: Activity) = AppTestHarness.texts(a).map(AppTestHarness::plain)

    @Test
    fun dashboardLoanBlockShowsTheLoansFiguresWithTheirLabelsItsOperationsLinkThenItsServicesTab() {
        // The toolbar subtitle is "N° " followed by the contract number of the credit record.
        val loan = open(dashboard(), R.id.itemDashboardLoanLayout) as LoanActivity
        assertEquals("N° 81234567890", loan.binding.toolbar.subtitle.toString())
        val texts = shown(loan)
        // Each label appears together with the loan's figures, such as 6 480,35 €.
        assertTrue(texts.toString(), texts.containsAll(listOf(
            loan.getString(R.string.loan_bo_todu), "6 480,35 €",
            loan.getString(R.string.loan_bo_amount_refunded_to_date), loan.getString(R.string.loan_bo_monthly_instalment),
            loan.getString(R.string.loan_bo_next_payment_date), loan.getString(R.string.loan_bo_see_last_operations),
            loan.getString(R.string.loan_bo_amount_borrowed), loan.getString(R.string.loan_bo_credit_duration))))
        val lastOps = loan.findViewById<View>(R.id.loanBOLastOp)
        // The operations link is scrolled into view and then tapped, as a finger would.
        AppTestHarness.scrollTo(lastOps)
        AppTestHarness.tap(lastOps)
        val operations = AppTestHarness.follow(loan)!!
        assertEquals(LastOpsActivity::class.java, operations.javaClass)
        // The loan's name and number read whole in the toolbar, beside its search and logout actions.
        AppTestHarness.idleUntil(500) { false }
        val toolbar = operations.findViewById<android.view.ViewGroup>(R.id.lastOpToolbar)
        val titles = (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<TextView>()
        assertEquals(listOf("Prêt véhicule neuf", "N° 81234567890"), titles.map { it.text.toString() })
        assertTrue(titles.all { it.layout.getEllipsisCount(0) == 0 })

        val tabs = loan.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Soldes et opérations", "Services et transactions"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        // Selecting the second tab and idling shows the services content, which includes the
        // advisers' hours.
        tabs.getTabAt(1)!!.select()
        AppTestHarness.idleUntil(500) { false }
        assertTrue(shown(loan).contains(loan.getString(R.string.loan_st_hours)))
    }

    private fun simulate(simulator: SimulateurDePretCritereActivity, project: Int, amount: String, duration: String): SimulateurDePretResultatActivity {
        val form = simulator.simulationFragment
        val projects: Spinner = form.category_spinner
        // The spinner's listener is called directly with the project's view and position, as a
        // pick would, so the fragment handles the project at once.
        projects.onItemSelectedListener!!.onItemSelected(projects, projects.adapter.getView(project, null, projects), project, project.toLong())
        AppTestHarness.idleUntil(500) { false } // the project's limits and starting amount come in
        form.mont_holder.input.setText(amount)
        form.duree_holder.input.setText(duration)
        form.simulate_btn.performClick()
        // This returns the result screen the simulate button started, once it has had time to
        // load.
        return AppTestHarness.follow(simulator)!!.also { AppTestHarness.idleUntil(500) { false } } as SimulateurDePretResultatActivity
    }

    @Test
    fun twoSimulationsFromTheDrawerReachTheirResultsAndTheSecondIsMailed() {
        val simulator = open(dashboard(), R.id.menu_mobile_simulateur_de_pret) as SimulateurDePretCritereActivity
        // Demo mode shows its information notice on the criteria screen.
        assertTrue(simulator.findViewById<View>(R.id.simul_pret_main_fragment_demo_mode_information).isShown)

        // An empty amount is taken as 0, as the monthly and duration fields are.
        val first = simulate(simulator, 1, "", "48")
        // The monthly figure is written with a dot (176.54 €), while the total uses a comma and a
        // grouping space (10 592,40 €).
        assertTrue(shown(first).toString(), shown(first).containsAll(listOf("Votre projet : Vehicule", "0 €", "176.54 €", "10 592,40 €")))
        // Demo mode hides the callback request.
        assertFalse(first.findViewById<View>(R.id.simulateur_de_pret_etre_rappele_gratos_Button).isShown)
        first.findViewById<View>(R.id.simulateur_de_pret_resultat_modifier_simulation).performClick()
        // Modify simulation finishes the result screen, leaving the criteria screen for the next
        // simulation.
        assertTrue(first.isFinishing)

        // The duration is left empty; the amount 5000 shows as "5000 €", with no grouping space.
        val second = simulate(simulator, 2, "5000", "")
        assertTrue(shown(second).toString(), shown(second).containsAll(listOf("Votre projet : Travaux", "5000 €")))
        second.findViewById<View>(R.id.simulateur_de_pret_resultat_envoyer_par_mail).performClick()
        // The mail button starts a chooser, and the ACTION_SEND intent it wraps is read back
        // through EXTRA_INTENT.
        val chooser = AppTestHarness.nextStarted(second)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)
    }

    @Test
    fun theMonthlyRangeStartsAtTheLimitsWholeMinimum() {
        val simulator = open(dashboard(), R.id.menu_mobile_simulateur_de_pret) as SimulateurDePretCritereActivity
        val form = simulator.simulationFragment
        val projects: Spinner = form.category_spinner
        // Project 1 is picked the same way simulate picks it.
        projects.onItemSelectedListener!!.onItemSelected(projects, projects.adapter.getView(1, null, projects), 1, 1L)
        AppTestHarness.idleUntil(500) { false }
        // The demo limits give a minimum monthly payment of 50 €, a whole number that stays as it is.
        assertEquals("50 €", form.mens_holder.minText.text.toString())
    }

    @Test
    fun theHelpHubsSimulatorComputesEachSimulationAndItsCallbackAsksForANumberWithinOpeningHoursElseOpensAnAppointment() {
        // The servers are started and the harness is put online for the visitor path; the finally
        // block stops the servers even when an assertion fails.
        StandInServers.start()
        AppTestHarness.online()
        try {
            // The pre-home help button reaches the simulator without any login.
            val hub = open(AppTestHarness.prehome(), R.id.homeHelpButton)
            val simulator = open(hub, R.id.loan_simulator) as SimulateurDePretCritereActivity
            // The test waits until the criteria screen has its simulation fragment before simulate
            // uses it.
            assertTrue(AppTestHarness.idleUntil { simulator.simulationFragment != null })
            // The stand-in computes each simulation from its amount, duration and project (a vehicle: 4,90 % a year).
            val first = simulate(simulator, 1, "12000", "48")
            assertTrue(shown(first).toString(), shown(first).containsAll(listOf(
                first.getString(R.string.simulateur_de_pret_resultat_mensualite_label), "275.81 €", "48 Mois", "5.01%", "13 238,88 €")))
            // The first result is closed before the second simulation.
            first.finish()
            val result = simulate(simulator, 1, "6000", "36")
            // 6000 € over 36 months gives 179.56 € a month, and 36 × 179.56 = 6 464,16 € in total.
            assertTrue(shown(result).toString(), shown(result).containsAll(listOf("179.56 €", "36 Mois", "6 464,16 €")))
            val open = result.getString(R.string.simulateur_de_pret_resultat_etre_rappele_gratos)
            val closed = result.getString(R.string.simulateur_de_pret_resultat_demande_rappel)
            val button = result.findViewById<TextView>(R.id.simulateur_de_pret_etre_rappele_gratos_Button)
            // The label depends on when the test runs, so the test waits for either one and the
            // branch below checks the one that applies.
            assertTrue(AppTestHarness.idleUntil { button.isShown && button.text.toString() in listOf(open, closed) })
            button.performClick()
            // The label tells the advisers' hours (weekdays 8h30-19h30, Saturday 9h-17h, Paris time).
            if (button.text.toString() == open) {
                // Within the advisers' hours, the click shows the number dialog with its callback
                // title.
                val dialog = ShadowDialog.getLatestDialog() as NumberInputDialog
                assertEquals(result.getString(R.string.simulateur_de_pret_resultat_un_conseiller_vous_rappelle), dialog.titleView.text.toString())
            } else {
                // Outside those hours, the click starts the phone appointment screen instead.
                assertEquals(RdvPhoneActivity::class.java.name, AppTestHarness.nextStarted(result)!!.component!!.className)
            }
        } finally {
            StandInServers.stop()
        }
    }

    @Test
    fun callbackDialogAsksForANumberAndSendsOnlyATenDigitOne() {
        val simulator = open(dashboard(), R.id.menu_mobile_simulateur_de_pret) as SimulateurDePretCritereActivity
        val result = simulate(simulator, 1, "10000", "48")
        // What the result's callback button does within opening hours (the button is hidden in demo mode).
        result.showDialog(BaseActivity.DialogType.SIMULATEUR_DE_PRET_CALL, null)
        val dialog = ShadowDialog.getLatestDialog() as NumberInputDialog
        assertEquals(result.getString(R.string.simulateur_de_pret_resultat_un_conseiller_vous_rappelle), dialog.titleView.text.toString())
        // The send button is the first child of the dialog's buttons layout.
        val send = dialog.buttonsLayout.getChildAt(0)
        assertFalse(send.isEnabled)
        // Nine digits leave send disabled; the tenth digit enables it.
        dialog.numberInput.setText("061234567")
        assertFalse(send.isEnabled)
        dialog.numberInput.setText("0612345678")
        assertTrue(send.isEnabled)
        send.performClick()
        assertFalse(dialog.isShowing)
        // Sending closes the dialog and stores the number on the result screen.
        assertEquals("0612345678", result.phoneNumber)
    }

    @Test
    fun trackingFromTheDrawerLoadsTheLendersPageAndShowsItOnceLoaded() {
        val tracking = open(dashboard(), R.id.menu_mobile_suivi_de_demande) as SuiviDemandeDePretActivity
        assertTrue(shown(tracking).contains(tracking.getString(R.string.suivi_de_demande_de_pret)))
        val page = shadowOf(tracking.webView)
        assertEquals("https://www.lender.example/espace-client/suivi-demande", page.lastLoadedUrl)
        // Child 0 of the switcher is what shows while the page loads.
        assertEquals(0, tracking.viewSwitcher.displayedChild)
        // The web view reports the page loaded, as it does on a device.
        page.webViewClient.onPageFinished(tracking.webView, page.lastLoadedUrl)
        // Once onPageFinished is called, the switcher shows the web view itself.
        assertEquals(tracking.webView, tracking.viewSwitcher.currentView)
    }

    @Test
    fun afterARealLoginAnUnpaidCustomersTransferOpensTheUnpaidNoticeWhoseButtonOpensThePaymentPage() {
        // Demo mode never gets here (its customer is financable): a real login of a customer with unpaid instalments.
        StandInServers.stop()
        // The --unpaid argument starts the servers with a customer who has unpaid instalments,
        // which the demo customer cannot have.
        StandInServers.start("--unpaid")
        try {
            val dashboard = StandardSession.dashboard()
            // The card block's amount opens the card hub, whose services tab holds the transfer
            // entry.
            val hub = DemoSession.tap(dashboard, dashboard.findViewById<View>(R.id.tdb_zone_cecp_block_amount))
            hub.findViewById<View>(R.id.hub_onglet_services_transactions).performClick()
            val unpaid = DemoSession.tap(hub, hub.getString(R.string.hub_cecp_set_demander_virement))
            assertEquals(UnpaidActivity::class.java, unpaid.javaClass)
            assertTrue(shown(unpaid).containsAll(listOf(unpaid.getString(R.string.unpaid_snackbar_title),
                unpaid.getString(R.string.unpaid_snackbar_message), unpaid.getString(R.string.unpaid_snackbar_paid_button))))
            // Intents already started are drained, so the nextStarted below returns the one the
            // button starts.
            while (AppTestHarness.nextStarted(unpaid) != null) Unit
            unpaid.findViewById<View>(R.id.unpaidButton).performClick()
            val payment = AppTestHarness.nextStarted(unpaid)
            // The button opens the payment page as an ACTION_VIEW intent on its address.
            assertEquals(Intent.ACTION_VIEW, payment?.action)
            assertEquals("https://payments.example/", payment?.dataString)
        } finally {
            StandInServers.stop()
        }
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    fun tabletLoansAttestationDialogIsShownAgainWhenTheScreenTurns() {
        // With the tablet landscape qualifiers, the loan screen is opened by tapping its label on
        // the dashboard.
        val loan = DemoSession.tap(DemoSession.dashboard(), "Prêt véhicule neuf") as LoanActivity
        val button = loan.findViewById<View>(R.id.loanTabletServicesEtTransactionsButton)
        AppTestHarness.scrollTo(button)
        AppTestHarness.tap(button)
        val title = loan.getString(R.string.loan_dialog_get_attestation)
        // The harness turns the screen and checks that a dialog with this title is shown again.
        AppTestHarness.assertDialogShownAgainWhenTheScreenTurns(loan, title)
    }
}
