/*
 * Robolectric tests drive the demo session's card and savings hubs through their screens. Each
 * test opens a hub from DemoSession and taps a labelled entry to reach a form. It then types an
 * amount and checks either the screen that starts next or the message of the refusal dialog.
 * submit returns whichever of the two the tap produced, so the refusal tests can try several
 * amounts on one screen in a row. confirm instead walks a step-1 form through its recap to the
 * confirmation screen. AppTestHarness.reset runs after every test.
 */
package com.cysanex.bank.hub

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import com.cysanex.bank.R
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.CecpChangementDeMensualiteConfirmationActivity
import com.cysanex.bank.hub.comptesurlivret.retrait.RetraitEpargneCSLActivity
import com.cysanex.bank.hub.fidelite.FideliteActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Card and savings operations of the demo user: monthly repayment, savings withdrawal, loyalty. */
@RunWith(RobolectricTestRunner::class)
class HubOperationsJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    /** Types [amount] by keyboard, taps continue; returns the screen started, else the dialog's message. */
    private fun submit(screen: Activity, inputId: Int, buttonId: Int, amount: String): Any? {
        // The amount is typed as by keyboard here, whereas confirm uses setText. The refusal cases
        // with a comma, such as "85,50" and "12,5", rely on the comma reaching the field as typed.
        DemoSession.type(screen.findViewById(inputId), amount)
        // The button is scrolled into view first so that the harness tap lands on a visible
        // button.
        AppTestHarness.scrollTo(screen.findViewById(buttonId))
        AppTestHarness.tap(screen.findViewById(buttonId))
        // This returns the started Intent when there is one; theWholeAvailableAmountCanBeWithdrawn
        // checks it as an Intent. Otherwise it returns the text of the newest alert dialog's
        // message, or null when there is neither.
        return AppTestHarness.nextStarted(screen)
            ?: ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() }
    }

    /** Types [amount] on a step-1 screen, continues to the recap and confirms there; returns the last screen. */
    private fun confirm(screen: Activity, inputId: Int, buttonId: Int, amount: String): Activity {
        // Unlike submit, this writes the amount straight into the field.
        screen.findViewById<EditText>(inputId).setText(amount)
        // DemoSession.tap returns the activity the tap opened: first the recap (step 2), then,
        // through its confirm button, the confirmation screen that this method returns.
        val recap = DemoSession.tap(screen, screen.findViewById<View>(buttonId))
        return DemoSession.tap(recap, recap.findViewById<View>(R.id.templateEtape2ConfirmerButton))
    }

    // Demo card: repayment 60 €, ceiling 3 000 €, legal/contract minimum 30 €
    private fun openMonthlyRepayment(): Activity {
        // This opens the card hub's services and taps the entry whose text is the change-repayment
        // label.
        val hub = DemoSession.cardHubServices()
        return DemoSession.tap(hub, hub.getString(R.string.hub_cecp_set_changer_mensualite))
    }

    /**
     * The refusal checks go through submit, so each refused amount comes back as its dialog's
     * message.
     */
    private fun submitRepayment(screen: Activity, amount: String) =
        submit(screen, R.id.chgmt_mens_editTexte, R.id.chgmt_mens_continuer, amount)

    @Test
    fun monthlyRepaymentIsChangedFromTheCardHub() {
        val screen = openMonthlyRepayment()
        // The current repayment shows without decimals (60 €), while the ceiling and the minimum
        // show two decimals, with a grouping space for the ceiling.
        assertTrue(DemoSession.texts(screen).toString(), DemoSession.texts(screen).containsAll(listOf("60 €", "3 000,00 €", "30,00 €")))
        // Each figure beside its label
        listOf(R.string.hub_layout_monthly_current to R.id.chmt_mens_mensualite_contenu, R.string.hub_layout_monthly_minimum to R.id.chgmt_mens_min).forEach { (label, value) ->
            val row = screen.findViewById<View>(value).parent as android.view.ViewGroup
            // Each value's parent row has its label as the first child, and that child's text must
            // equal the label string.
            assertEquals(screen.getString(label), (row.getChildAt(0) as android.widget.TextView).text.toString())
        }

        // 100 lies between the 30 minimum and the 3 000 ceiling and differs from the current 60,
        // so it passes every check that the refusal test triggers.
        val done = confirm(screen, R.id.chgmt_mens_editTexte, R.id.chgmt_mens_continuer, "100")
        assertEquals(CecpChangementDeMensualiteConfirmationActivity::class.java, done.javaClass)
    }

    @Test
    fun repaymentIsRefusedWhenUnchangedOutOfBoundsOrWithDecimals() {
        val screen = openMonthlyRepayment()
        // 60 equals the current repayment, 3001 is one above the 3 000 ceiling and 29 is one below
        // the 30 minimum. Each call reads the newest dialog, so all four refusals are checked on
        // the same screen.
        assertEquals(screen.getString(R.string.mensualite_identique), submitRepayment(screen, "60"))
        assertEquals(screen.getString(R.string.mensualite_superieure_au_disponible), submitRepayment(screen, "3001"))
        assertEquals(screen.getString(R.string.mensualite_inferieur_a_la_mens_mini_legale), submitRepayment(screen, "29"))
        // A typed comma is kept: refused for its decimals, not read as 8550
        assertEquals(screen.getString(R.string.saisissez_une_mensualite_sans_decimal), submitRepayment(screen, "85,50"))
    }

    @Test
    fun withdrawalIsConfirmedFromEachSavingsHub() {
        val dashboard = DemoSession.dashboard()
        // Amounts of 1 000 € or more confirm too (written with a grouping space)
        listOf(Triple("Compte sur livret", "100", "100,00 €"), Triple("Compte épargne", "1245", "1 245,00 €"),
            Triple("Épargne libre", "1120", "1 120,00 €")).forEach { (product, amount, shown) ->
            val hub = DemoSession.tap(dashboard, product)
            // The withdrawal entry sits on the services-and-transactions tab, so that tab is
            // selected before the entry is looked up.
            AppTestHarness.tap(hub.findViewById(R.id.hub_onglet_services_transactions))
            // The hub knows the demo bank account, so the withdrawal form opens rather than closing
            val form = DemoSession.tap(hub, hub.getString(R.string.hub_csl_demande_retrait_epargne))
            // The typed amounts are whole numbers; the confirmation shows them with two decimals
            // and a grouping space, for example 1245 → 1 245,00 €.
            val done = confirm(form, R.id.templateEtape1editTexte, R.id.templateEtape1ContinuerButton, amount)
            // The class is matched by the suffix of its name, so each product's own confirmation
            // activity passes.
            assertTrue(done.javaClass.simpleName, done.javaClass.simpleName.endsWith("ConfirmationActivity"))
            // endsWith lets the amount sit at the end of a longer text.
            assertTrue(DemoSession.texts(done).toString(), DemoSession.texts(done).any { it.endsWith(shown) })
        }
    }

    @Test
    fun aTypedDecimalCommaIsTheDecimalSeparator() {
        val form = openWithdrawal()
        // "1250,00" reaches the recap as 1 250,00 €. The comma was read as the decimal separator;
        // dropping it would have given 125 000.
        DemoSession.type(form.findViewById(R.id.templateEtape1editTexte), "1250,00")
        val recap = DemoSession.tap(form, form.findViewById<View>(R.id.templateEtape1ContinuerButton))
        assertTrue(DemoSession.texts(recap).toString(), DemoSession.texts(recap).any { it.endsWith("1 250,00 €") })
    }

    // Demo passbook (CSL): 5 600,75 € available
    private fun openWithdrawal(): Activity {
        // The services flag is passed here, whereas withdrawalIsConfirmedFromEachSavingsHub taps
        // the services tab itself.
        val hub = DemoSession.hub("Compte sur livret", services = true)
        return DemoSession.tap(hub, hub.getString(R.string.hub_csl_demande_retrait_epargne))
    }

    private fun submitWithdrawal(screen: Activity, amount: String) =
        submit(screen, R.id.templateEtape1editTexte, R.id.templateEtape1ContinuerButton, amount)

    @Test
    fun withdrawalAboveTheAvailableAmountOrBadlyWrittenIsRefused() {
        val screen = openWithdrawal()
        // "12,5" is refused with the format message, while "5600,76" below gets past the format
        // check and is refused only for its size.
        assertEquals(screen.getString(R.string.saisissez_un_montant_en_euro_au_format), submitWithdrawal(screen, "12,5"))
        // 5600,76 is one cent above the 5 600,75 € available. Only the ending of its message is
        // checked, against the euro string.
        val above = submitWithdrawal(screen, "5600,76") as String
        assertTrue(above, above.endsWith(screen.getString(R.string.euro)))
        // An amount of 0 is refused with the enter-an-amount message.
        assertEquals(screen.getString(R.string.veuillez_saisir_un_montant), submitWithdrawal(screen, "0"))
    }

    @Test
    fun theWholeAvailableAmountCanBeWithdrawn() {
        // Demo savings account (CER): 8 450,32 € available
        val hub = DemoSession.hub("Compte épargne", services = true)
        val form = DemoSession.tap(hub, hub.getString(R.string.hub_csl_demande_retrait_epargne))
        // Exactly the 8 450,32 € available: no dialog appears and the next screen starts, so the
        // available amount itself is allowed.
        val started = submitWithdrawal(form, "8450,32")
        assertTrue(started.toString(), started is Intent)
    }

    @Test
    fun withdrawalWithoutABankAccountHidesTheForm() {
        // A session is opened before the withdrawal screen is started directly, with no hub in
        // between.
        DemoSession.open()
        // The bundle a hub sends when it found no bank account for the savings account
        val screen = AppTestHarness.start(
            RetraitEpargneCSLActivity::class.java,
            Intent(AppTestHarness.app, RetraitEpargneCSLActivity::class.java)
                .putExtras(bundleOf("HAS_RIB" to false, "ACCOUNT_NUMBER" to "63323582007"))
        )
        DemoSession.shownTexts(screen)
        // With HAS_RIB false, the root view is gone and nothing is started, so the screen neither
        // shows the form nor moves on.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rootView).visibility)
        assertNull(AppTestHarness.nextStarted(screen))
    }

    @Test
    @Config(qualifiers = "h1500dp") // room for every row
    fun loyaltyScreenListsTheStatementAndDayOperationsWithFormattedAmounts() {
        val dashboard = DemoSession.dashboard()
        // Tapping the text 12,40 € on the dashboard opens the loyalty screen.
        val screen = DemoSession.tap(dashboard, "12,40 €")
        assertEquals(FideliteActivity::class.java, screen.javaClass)
        val texts = DemoSession.texts(screen)
        // The day's store operations (November) and the statement lines (October) in one list, newest
        // first; the demo statement API answers the previous and the current month with the same file.
        val labels = listOf("MAGASIN", "Carrefour Evry", "Carrefour Market Paris")
        // Each label appears twice because the same statement file is served for both months.
        // filter keeps the screen's order, so this checks both the doubling and the newest-first
        // order.
        assertEquals(
            texts.toString(),
            listOf("MAGASIN", "MAGASIN", "Carrefour Evry", "Carrefour Evry", "Carrefour Market Paris", "Carrefour Market Paris"),
            texts.filter { it in labels }
        )
        // The amounts are shown with comma decimals, and a negative amount keeps its minus sign.
        assertTrue(texts.toString(), texts.containsAll(listOf("3,20 €", "-5,00 €", "2,15 €")))
    }

    @Test
    fun loyaltyScreenShowsItsPubBanner() {
        // The check asks for the image inside pub_frame, not merely the frame, so a banner must
        // have been placed.
        val dashboard = DemoSession.dashboard()
        val screen = DemoSession.tap(dashboard, "12,40 €")
        // The demo pub locations include the loyalty screen's (39)
        assertNotNull(screen.findViewById<View>(R.id.pub_frame).findViewById<View>(R.id.imagePub))
    }
}
