/*
 * Drives the demo dashboard through DemoSession into the savings, card and life insurance hubs,
 * and checks what each one shows: figures on the balances tab, tiles on the services tab, the
 * picker and statement lists, a dialog kept when the screen turns, and the accounts a deposit
 * screen offers to debit. Most steps are finger taps that first scroll to the view and then follow
 * every screen started, so a layer left over a screen takes the tap and nothing opens. One helper
 * runs the same balances-and-services check for several products, and the tablet test changes the
 * layout through Robolectric qualifiers.
 */
package com.cysanex.bank.hub

import android.content.Intent
import android.net.Uri
import androidx.loader.content.AsyncTaskLoader
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.hub.assurances.avenir.VersementAvenirActivity
import com.cysanex.bank.hub.assurances.perspective_dsk.VersementDSKActivity
import com.cysanex.bank.hub.carteetcreditpass.SoldesEtOperationsCecpTabletteActivity
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO
import com.cysanex.bank.hub.multiepargne.NewHubMultiEpargneActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The savings, card and insurance hubs opened from the demo dashboard. */
@RunWith(RobolectricTestRunner::class)
class HubJobsTest {

    /**
     * Resets the harness after every test, so no screens or demo state carry over into the next
     * test.
     */
    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun statementLinkListsEachAccountInARowOfItsOwn() {
        // The dashboard is reached first, so the demo session is open before the link is
        // delivered.
        DemoSession.dashboard()
        // The app's link to the e-statement account choice opens the landing page, then the list
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("cysanexbank://Ereleve_Selection_Compte"))
            .setPackage(AppTestHarness.app.packageName)
        // resolveActivity picks this package's activity whose filter takes the custom-scheme link;
        // setting that activity as the component makes open start exactly that screen.
        val navigation = AppTestHarness.open(link.setComponent(link.resolveActivity(AppTestHarness.app.packageManager)))
        // The screen the link opens starts the account list itself, and opening that queued start
        // gives the hub.
        val hub = AppTestHarness.open(AppTestHarness.nextStarted(navigation)!!)
        // The condition is never true, so this call just lets the main looper and background work
        // run for 1500 ms.
        AppTestHarness.idleUntil(1500) { false }

        val list = hub.findViewById<RecyclerView>(R.id.recyclerViewEpargne)
        // The six savings accounts and the card account, each row far shorter than the list
        assertEquals(7, list.adapter?.itemCount)
        assertTrue(DemoSession.texts(hub).toString(), DemoSession.texts(hub).contains(hub.getString(R.string.account_csl)))
        // Only the rows laid out as children are checked. A row stretched to fill the list would
        // fail the check against a third of the list's height.
        assertTrue((0 until list.childCount).all { list.getChildAt(it).height < list.height / 3 })
    }

    @Test
    fun savingsBlockDetailLinkOpensThePickerOfTheSixAccounts() {
        val dashboard = DemoSession.dashboard()
        // Finds the shown text equal to the label, climbs to its nearest clickable parent, taps
        // it, and follows the started screens to the last one.
        val picker = DemoSession.tap(dashboard, dashboard.getString(R.string.tdb_epargne_accounts_detail))
        assertEquals(NewHubMultiEpargneActivity::class.java, picker.javaClass)
        // Six rows, one fewer than the statement list, because the card account is not among the
        // savings.
        assertEquals(6, picker.findViewById<RecyclerView>(R.id.recyclerViewEpargne).adapter?.itemCount)
        assertTrue(DemoSession.texts(picker).contains(picker.getString(R.string.hub_layout_savings_picker_title)))
        // Its close button closes it
        AppTestHarness.tap(picker.findViewById(R.id.cancel))
        // isFinishing becomes true as soon as finish has been called, so this shows the close
        // button ended the picker.
        assertTrue(picker.isFinishing)
    }

    @Test
    fun cardHubShowsItsBalancesThenItsServices() {
        val dashboard = DemoSession.dashboard()
        // Tapping the card block's amount follows any router screens and lands on the card hub.
        val hub = DemoSession.tap(dashboard, dashboard.findViewById(R.id.tdb_zone_cecp_block_amount))
        // The cash block's last statement is formatted as the other amounts
        val balances = DemoSession.texts(hub)
        // The last-statement line is matched after trimming, so spaces padded around the shown
        // text do not affect it.
        assertTrue(balances.toString(), balances.contains("550,00 €") && balances.any { it.trim() == "05/11/2026 : 186,40 €" })
        // ... each under its title
        assertTrue(balances.toString(), balances.containsAll(listOf(hub.getString(R.string.hub_layout_cash_outstanding), hub.getString(R.string.hub_layout_last_statement))))

        // Switching tabs starts no screen, so the texts are read again from the same hub.
        AppTestHarness.tap(hub.findViewById(R.id.hub_onglet_services_transactions))
        val services = DemoSession.texts(hub)
        assertTrue(services.toString(), services.containsAll(listOf(
            hub.getString(R.string.hub_cecp_set_demander_virement), hub.getString(R.string.hub_cecp_set_changer_mensualite)
        )))
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    fun tabletCardHubListsItsOperations() {
        val dashboard = DemoSession.dashboard()
        val hub = DemoSession.tap(dashboard, dashboard.findViewById(R.id.tdb_zone_cecp_block_amount))
        assertEquals(SoldesEtOperationsCecpTabletteActivity::class.java, hub.javaClass)
        assertTrue(DemoSession.texts(hub).toString(), DemoSession.texts(hub).containsAll(listOf("2 450,00 €", "Carrefour evry", "- 86,40 €")))
        assertTrue(DemoSession.texts(hub).containsAll(listOf(hub.getString(R.string.hub_layout_cash_outstanding), hub.getString(R.string.hub_layout_last_statement))))
    }

    /** Each hub of [products] shows its figures on its balances tab and the deposit tile on its services tab. */
    private fun hubsShowBalancesAndServices(vararg products: Pair<String, List<String>>) {
        // A single dashboard serves every product, and each tap starts from it again.
        val dashboard = DemoSession.dashboard()
        products.forEach { (product, figures) ->
            val hub = DemoSession.tap(dashboard, product)
            // Passing the shown texts as the failure message lists what was on screen when a
            // figure is missing.
            assertTrue(DemoSession.texts(hub).toString(), DemoSession.texts(hub).containsAll(figures))
            AppTestHarness.tap(hub.findViewById(R.id.hub_onglet_services_transactions))
            // The finger reaches the tab (no loading layer left over the screen): the services grid shows
            assertTrue(product, hub.findViewById<android.view.View>(R.id.hub_cecp_set_gridview).isShown)
            // The deposit request tile is expected on every hub this helper checks.
            assertTrue(DemoSession.texts(hub).contains(hub.getString(R.string.hub_csl_demande_versement_epargne)))
        }
    }

    @Test
    fun savingsHubsShowTheirBalancesAndServices() = hubsShowBalancesAndServices(
        "Compte sur livret" to listOf("5 600,75 €", "Situation au 30/11/2026"),
        // Units and unit value of the savings in units
        "Compte épargne" to listOf("8 450,32 €", "676,0256 parts à 12,50 €"),
        "Épargne libre" to listOf("3 120,00 €", "249,60 parts à 12,50 €")
    )

    @Test
    fun surrendersAdvancesAndFundSplitShowTheContractsFiguresByTheirLabels() {
        val dashboard = DemoSession.dashboard()
        val hub = DemoSession.tap(dashboard, "Assurance vie Horizons")
        // A panel's title is clicked only when its panel is closed, because the title toggles the
        // panel and a click on an open panel would hide its figures.
        listOf(R.id.rachats_et_avances_expanded to R.id.rachats_et_avances_title, R.id.repartition_par_fonds_expanded to R.id.repartition_par_fonds_title)
            .forEach { (panel, title) -> if (!hub.findViewById<android.view.View>(panel).isShown) hub.findViewById<android.view.View>(title).performClick() }
        val texts = DemoSession.texts(hub)
        // Demo contract: 1 advance (1 000,00, interest 12,30); units and unit value of the equity fund
        fun after(label: Int) = texts[texts.indexOf(hub.getString(label)) + 1]
        assertEquals(texts.toString(), "1", after(R.string.hub_layout_surrenders_count))
        assertEquals("1 000,00 €", after(R.string.hub_layout_advances_amount))
        assertEquals("12,30 €", after(R.string.hub_layout_advances_interests))
        // The units label occurs once for each fund, and the text after each one is that fund's
        // unit count, in screen order.
        assertEquals(texts.toString(), listOf("0", "97,2735"), texts.indices.filter { texts[it] == hub.getString(R.string.s_et_o_parts) }.map { texts[it + 1] })
        assertEquals(listOf("104,20 €", "52,80 €"), texts.indices.filter { texts[it] == hub.getString(R.string.hub_layout_unit_value) }.map { texts[it + 1] })
    }

    @Test
    fun backLeavesTheLifeInsuranceHub() {
        val dashboard = DemoSession.dashboard()
        val hub = DemoSession.tap(dashboard, "Assurance vie Horizons")
        (hub as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(hub.isFinishing)
    }

    @Test
    fun lifeInsuranceDepositDialogIsShownAgainWhenTheScreenTurns() {
        // Opens the Horizons hub from a fresh dashboard and switches it to its services tab.
        val hub = DemoSession.hub("Assurance vie Horizons", services = true)
        val tile = DemoSession.clickable(hub, hub.getString(R.string.hub_csl_demande_versement_epargne))
        AppTestHarness.scrollTo(tile)
        AppTestHarness.tap(tile)
        val text = hub.getString(R.string.deposit_dialog_versement_fragment_text)
        // Turns the screen and expects the deposit dialog's text to be shown again afterwards.
        AppTestHarness.assertDialogShownAgainWhenTheScreenTurns(hub, text)
    }

    @Test
    fun aLifeInsuranceDepositOffersTheOtherContractsButNotItselfToDebit() {
        // The deposit screens are started directly here, so the demo login has to be done first,
        // without going through the screens.
        DemoSession.open()
        // Avenir (CAV) and Perspectives (DSK); Horizons (CHO) is 63323586107
        listOf(VersementAvenirActivity::class.java to "63323586108", VersementDSKActivity::class.java to "63323586109").forEach { (screen, own) ->
            val deposit = AppTestHarness.start(screen, Intent(AppTestHarness.app, screen).putExtra("SAVING_ACCOUNT_NUMBER", own).putExtra("HAS_RIB", true))
            // The screen's own loader, run as the loader manager runs it
            val offered = (deposit.onCreateLoader(0, null) as AsyncTaskLoader<SavingsAccountListDTO>).loadInBackground()!!.accounts.map { it.accountNumber }
            // Each screen's own contract is left out of the accounts offered to debit, while
            // Horizons is offered to both.
            assertTrue(offered.toString(), own !in offered && "63323586107" in offered)
        }
    }

    /**
     * The same helper is run with one balance figure per life insurance contract.
     */
    @Test
    fun lifeInsuranceHubsShowTheirBalancesAndServices() = hubsShowBalancesAndServices(
        "Assurance vie Avenir" to listOf("25 310,60 €"), "Assurance vie Horizons" to listOf("12 840,10 €"),
        "Assurance vie Perspectives" to listOf("4 210,00 €")
    )
}
