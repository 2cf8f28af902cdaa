package com.cysanex.bank.hub

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import com.cysanex.bank.R
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.CecpChangementDeMensualiteActivity
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.CecpChangementDeMensualiteRecapitulatifActivity
import com.cysanex.bank.hub.comptesurlivret.retrait.RetraitEpargneCSLActivity
import com.cysanex.bank.hub.comptesurlivret.retrait.RetraitEpargneCSLRecapitulatifActivity
import com.cysanex.bank.hub.fidelite.FideliteActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Card and savings operations of the demo user: monthly repayment (A6), savings withdrawal (A12), loyalty (A13). */
@RunWith(RobolectricTestRunner::class)
class HubOperationsJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    private fun <A : Activity> open(activity: Class<A>, extras: Intent.() -> Unit = {}): A {
        DemoSession.open()
        val screen = AppTestHarness.start(activity, Intent(AppTestHarness.app, activity).apply(extras))
        DemoSession.shownTexts(screen)
        return screen
    }

    /** Types [amount], taps continue; returns the screen started, else the dialog's message. */
    private fun submit(screen: Activity, inputId: Int, buttonId: Int, amount: String): Any? {
        screen.findViewById<EditText>(inputId).setText(amount)
        screen.findViewById<View>(buttonId).performClick()
        return AppTestHarness.nextStarted(screen)
            ?: ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() }
    }

    private fun texts(screen: Activity) = DemoSession.shownTexts(screen).map(AppTestHarness::plain)

    // Demo card: repayment 60 €, ceiling 3 000 €, legal/contract minimum 30 €
    private fun openMonthlyRepayment() = open(CecpChangementDeMensualiteActivity::class.java)

    private fun submitRepayment(screen: Activity, amount: String) =
        submit(screen, R.id.chgmt_mens_editTexte, R.id.chgmt_mens_continuer, amount)

    @Test
    fun a6_monthlyRepaymentShowsTheCardFiguresThenOpensTheRecap() {
        val screen = openMonthlyRepayment()
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("60 €", "3 000,00 €", "30,00 €")))

        val recap = submitRepayment(screen, "100") as Intent
        assertEquals(CecpChangementDeMensualiteRecapitulatifActivity::class.java.name, recap.component?.className)
        assertEquals("100", recap.getStringExtra("MONTANT"))
    }

    @Test
    fun repaymentIsRefusedWhenUnchangedOutOfBoundsOrWithDecimals() {
        val screen = openMonthlyRepayment()
        assertEquals(screen.getString(R.string.mensualite_identique), submitRepayment(screen, "60"))
        assertEquals(screen.getString(R.string.mensualite_superieure_au_disponible), submitRepayment(screen, "3001"))
        assertEquals(screen.getString(R.string.mensualite_inferieur_a_la_mens_mini_legale), submitRepayment(screen, "29"))
        assertEquals(screen.getString(R.string.saisissez_une_mensualite_sans_decimal), submitRepayment(screen, "45,5"))
    }

    // Demo passbook (CSL): 5 600,75 € available
    private fun openWithdrawal(hasRib: Boolean = true) = open(RetraitEpargneCSLActivity::class.java) {
        putExtras(bundleOf("HAS_RIB" to hasRib, "ACCOUNT_NUMBER" to "63323582007"))
    }

    private fun submitWithdrawal(screen: Activity, amount: String) =
        submit(screen, R.id.templateEtape1editTexte, R.id.templateEtape1ContinuerButton, amount)

    @Test
    fun a12_withdrawalFromThePassbookOpensTheRecapWithTheFormattedAmount() {
        val screen = openWithdrawal()
        assertEquals(5600.75, screen.withdrawalData.amount!!, 0.0)

        val recap = submitWithdrawal(screen, "1250,50") as Intent
        assertEquals(RetraitEpargneCSLRecapitulatifActivity::class.java.name, recap.component?.className)
        assertEquals("1 250,50", recap.getStringExtra("MONTANT")?.let(AppTestHarness::plain))
        assertEquals("63323582007", recap.getStringExtra("comptedebiteur"))
    }

    @Test
    fun withdrawalAboveTheAvailableAmountOrBadlyWrittenIsRefused() {
        val screen = openWithdrawal()
        assertEquals(screen.getString(R.string.saisissez_un_montant_en_euro_au_format), submitWithdrawal(screen, "12,5"))
        val above = submitWithdrawal(screen, "5600,76") as String
        assertTrue(above, above.endsWith(screen.getString(R.string.euro)))
        assertEquals(screen.getString(R.string.veuillez_saisir_un_montant), submitWithdrawal(screen, "0"))
    }

    @Test
    fun withdrawalWithoutABankAccountHidesTheForm() {
        val screen = openWithdrawal(hasRib = false)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rootView).visibility)
        assertNull(AppTestHarness.nextStarted(screen))
    }

    @Test
    @Config(qualifiers = "h1500dp") // room for every row
    fun a13_loyaltyScreenListsTheStatementAndDayOperations() {
        val screen = open(FideliteActivity::class.java)
        val texts = texts(screen)
        // The day's store operations (November) and the statement lines (October) in one list, newest
        // first; the demo statement API answers the previous and the current month with the same file.
        val labels = listOf("MAGASIN", "Carrefour Evry", "Carrefour Market Paris")
        assertEquals(
            texts.toString(),
            listOf("MAGASIN", "MAGASIN", "Carrefour Evry", "Carrefour Evry", "Carrefour Market Paris", "Carrefour Market Paris"),
            texts.filter { it in labels }
        )
        assertTrue(texts.toString(), screen.getString(R.string.ws_error_other) !in texts)
    }
}
