/*
 * Drives the recurring deposit plan screens from product hubs. openPlan taps the passbook hub's
 * creation tile; the amount typed there leads to the recap screen, whose confirm button opens the
 * confirmation screen and leaves a PlanVersementSubmitLoader holding the amount that would be
 * sent. The amount rules are checked by calling getAmountErrorMessage directly after setting
 * productType by hand, and the plan in force is read from the hub's modification tile. The one
 * real-login test restarts StandInServers and stops them in finally, even when an assertion fails.
 */
package com.cysanex.bank.planversement

import android.view.View
import android.widget.EditText
import androidx.loader.app.LoaderManager
import com.cysanex.bank.R
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.hub.common.loader.PlanVersementSubmitLoader
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import com.cysanex.bank.testing.StandardSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Recurring deposit plan on the demo passbook and its per-product amount rules. */
@RunWith(RobolectricTestRunner::class)
class PlanVersementJobsTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun tearDown() = AppTestHarness.reset()

    /** The passbook hub's "plan de versement" tile. */
    private fun openPlan(): PlanVersementActivity {
        // services = true is asked so that the hub's plan tiles are there to tap; the real-login
        // test below clicks the services tab itself to get the same tiles.
        val hub = DemoSession.hub("Compte sur livret", services = true)
        return DemoSession.tap(hub, hub.getString(R.string.hub_plan_de_versement_creation)) as PlanVersementActivity
    }

    @Test
    fun planIsConfirmedFromThePassbookHub() {
        val plan = openPlan()
        // 50 is the amount that the confirmation screen's line is later expected to start with, as
        // 50,00 €.
        plan.findViewById<EditText>(R.id.templateEtape1editTexte).setText("50")
        val recap = DemoSession.tap(plan, plan.findViewById<View>(R.id.templateEtape1ContinuerButton))
        assertEquals(PlanVersementRecapitulatifActivity::class.java, recap.javaClass)
        // The first argument of assertTrue is the failure message: on failure it prints every text
        // the recap shows, so a changed wording can be seen at once.
        assertTrue(DemoSession.texts(recap).toString(), DemoSession.texts(recap).contains(recap.getString(R.string.livret_carrefour_CSL_banque_numero, "63323582007")))
        // The bank account debited, its number and domiciliation apart
        assertTrue(DemoSession.texts(recap).contains(recap.getString(R.string.compte_a_prélever) + " 00012345678 BNP EVRY"))

        val done = DemoSession.tap(recap, recap.findViewById<View>(R.id.templateEtape2ConfirmerButton))
        assertEquals(PlanVersementConfirmationActivity::class.java, done.javaClass)
        // startsWith rather than equality, because the line that holds the amount may carry more
        // text after it.
        assertTrue(DemoSession.texts(done).toString(), DemoSession.texts(done).any { it.startsWith("50,00 €") })
    }

    @Test
    fun thePassbookPlansPeriodicityCanBeChosen() {
        val plan = openPlan()
        assertEquals(View.VISIBLE, plan.findViewById<View>(R.id.zonePeriodicite).visibility)
    }

    @Test
    fun aTypedDecimalCommaIsTheDecimalSeparator() {
        val plan = openPlan()
        // Typed key by key with a comma: 1250,00 is read as 1250, which the recap shows with a
        // space between thousands, as 1 250,00 €.
        DemoSession.type(plan.findViewById(R.id.templateEtape1editTexte), "1250,00")
        val recap = DemoSession.tap(plan, plan.findViewById<View>(R.id.templateEtape1ContinuerButton))
        assertEquals(PlanVersementRecapitulatifActivity::class.java, recap.javaClass)
        assertTrue(DemoSession.texts(recap).toString(), DemoSession.texts(recap).any { it.contains("1 250,00 €") })
    }

    @Test
    fun theConfirmedPlanSubmitsTheAmountTyped() {
        val plan = openPlan()
        DemoSession.type(plan.findViewById(R.id.templateEtape1editTexte), "1250,00")
        val recap = DemoSession.tap(plan, plan.findViewById<View>(R.id.templateEtape1ContinuerButton)) as PlanVersementRecapitulatifActivity
        DemoSession.tap(recap, recap.findViewById<View>(R.id.templateEtape2ConfirmerButton))
        // The submit loader is looked up in the recap's own LoaderManager under the recap's
        // loaderId; its input shows the typed 1250,00 reached the request as the whole amount
        // 1250.
        val submit = LoaderManager.getInstance(recap).getLoader<Any>(recap.loaderId) as PlanVersementSubmitLoader
        assertEquals(1250, submit.planVersementInput.amount)
    }

    /** The Épargne Pass plan's change, from its hub, shows the plan in force: amount, periodicity and day. */
    private fun assertCurrentPlanShows(hub: android.app.Activity) {
        // The hub is a parameter so that the same check serves the demo savings hub and the one
        // reached after a real login.
        val plan = DemoSession.tap(hub, hub.getString(R.string.hub_plan_de_versement_modification))
        assertEquals(PlanVersementActivity::class.java, plan.javaClass)
        // The expected line is built from the every-month resource with 150,0 and 5 as its two
        // arguments, so the check follows the resource's wording rather than a copy of it.
        assertTrue(DemoSession.texts(plan).toString(), DemoSession.texts(plan).contains(plan.getString(R.string.pdv_step_1_planactuel_tous_mois, "150,0", "5")))
    }

    @Test
    fun theSavingsPassPlanChangeShowsTheCurrentPlan() = assertCurrentPlanShows(DemoSession.hub("Compte épargne", services = true))

    @Test
    fun afterARealLoginThePassbookPlanOpensOnTheStandInsAnswer() {
        // Stopped before being started, so servers left running by an earlier test are replaced;
        // the finally block stops them whatever the outcome.
        StandInServers.stop()
        StandInServers.start()
        try {
            val dashboard = StandardSession.dashboard()
            val hub = DemoSession.tap(dashboard, "Compte sur livret")
            // This hub was reached by tapping the dashboard, not through DemoSession.hub with
            // services = true, so the services tab is clicked here.
            hub.findViewById<View>(R.id.hub_onglet_services_transactions).performClick()
            val plan = DemoSession.tap(hub, hub.getString(R.string.hub_plan_de_versement_creation))
            assertEquals(PlanVersementActivity::class.java, plan.javaClass)
            // The stand-in answered the plan of the contract the app names (contractNumber), and no error shows
            assertTrue(StandInServers.output.toString(), StandInServers.output.any { it.contains("GET /c4bq-plan-versement/v1/plan-versement -> 200") })
            val shown = AppTestHarness.dialogTexts()
            // dialogTexts gathers the texts of the dialogs shown; none may begin with the generic
            // error wording.
            assertTrue(shown.toString(), shown.none { it.startsWith("Une erreur est survenue") })
            // The Épargne Pass plan in force, as the stand-in answers it
            val cer = DemoSession.tap(dashboard, "Compte épargne")
            AppTestHarness.tap(cer.findViewById(R.id.hub_onglet_services_transactions))
            // The savings hub's services tab is tapped first so that its modification tile is
            // there for the shared check.
            assertCurrentPlanShows(cer)
        } finally {
            StandInServers.stop()
        }
    }

    @Test
    fun amountRulesDependOnTheProduct() {
        val plan = openPlan()
        // Local helper: sets productType on the open activity, then returns
        // getAmountErrorMessage's answer, which is null when the amount passes that product's
        // rule.
        fun error(type: ProductType, amount: Double): String? {
            plan.productType = type
            return plan.getAmountErrorMessage(amount)
        }
        // Passbook: a multiple of 5 is checked before the 10 € minimum
        assertEquals(plan.getString(R.string.pdv_step_1_montantsaisi_csl_multiple_5), error(ProductType.CSL, 12.0))
        // 5 is a multiple of 5 but under the minimum, so the minimum's message comes back; 10
        // passes both checks and gives null.
        assertEquals(plan.getString(R.string.pdv_step_1_montantsaisi_csl_inf_10), error(ProductType.CSL, 5.0))
        assertNull(error(ProductType.CSL, 10.0))
        // 24 for ELC and 29 for CHO each get their own product's message, while 30 for CHO gives
        // null, so the two products have different rules.
        assertEquals(plan.getString(R.string.pdv_step_1_montantsaisi_cer_elc_1), error(ProductType.ELC, 24.0))
        assertEquals(plan.getString(R.string.pdv_step_1_montantsaisi_assurance_1), error(ProductType.CHO, 29.0))
        assertNull(error(ProductType.CHO, 30.0))
        // Products without a rule accept any amount
        assertNull(error(ProductType.CAV, 1.0))
    }

    @Test
    fun aBadlyFormattedAmountIsRefusedAndFlagged() {
        val plan = openPlan()
        val amount = plan.findViewById<EditText>(R.id.templateEtape1editTexte)
        // 12.5 is refused: no activity is started by Continue, and the field's selected state is
        // how the refusal is flagged on screen.
        amount.setText("12.5")
        plan.findViewById<View>(R.id.templateEtape1ContinuerButton).performClick()
        assertNull(AppTestHarness.nextStarted(plan))
        assertEquals(true, amount.isSelected)
    }
}
