package com.cysanex.bank.hub

import android.content.Intent
import androidx.core.os.bundleOf
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.hub.assurances.avenir.HubCarrefourAvenirActivity
import com.cysanex.bank.hub.assurances.avenir.HubCarrefourAvenirMobileActivity
import com.cysanex.bank.hub.carteetcreditpass.HubCarteEtCreditPassActivity
import com.cysanex.bank.hub.carteetcreditpass.HubCarteEtCreditPassMobileActivity
import com.cysanex.bank.hub.compteaterme.HubCompteATermeActivity
import com.cysanex.bank.hub.compteepargnepass.HubCompteEpargnePassActivity
import com.cysanex.bank.hub.compteepargnepass.HubCompteEpargnePassMobileActivity
import com.cysanex.bank.hub.comptesurlivret.HubLivretCarrefourBanqueActivity
import com.cysanex.bank.hub.comptesurlivret.HubLivretCarrefourBanqueMobileActivity
import com.cysanex.bank.hub.epargnelibrecarrefour.HubEpargneLibreCarrefourActivity
import com.cysanex.bank.hub.epargnelibrecarrefour.HubEpargneLibreCarrefourMobileActivity
import com.cysanex.bank.hub.multiepargne.AccountMode
import com.cysanex.bank.hub.multiepargne.NewHubMultiEpargneActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Savings, card and insurance hubs opened from the demo dashboard (A2, A3, A7, A8, A9). */
@RunWith(RobolectricTestRunner::class)
class HubJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    /** The extras the dashboard's savings block sends for one account of the demo user. */
    private fun savingsIntent(type: ProductType, hub: Class<*>): Intent {
        val account = DemoSession.open().savings.first { it.productType == type }.accountNumber
        return Intent(AppTestHarness.app, hub).putExtras(
            bundleOf("disponibleetoperations" to true, "ACCOUNT_NUMBER" to account)
        )
    }

    @Test
    fun a2_multiSavingsHubListsTheDemoAccountsWithTheirBalances() {
        DemoSession.open()
        val hub = AppTestHarness.start(
            NewHubMultiEpargneActivity::class.java,
            Intent(AppTestHarness.app, NewHubMultiEpargneActivity::class.java)
                .putExtra("HUB_MULTIEPARGNE_MODE", AccountMode.ACCOUNT_DETAIL)
        )
        val texts = DemoSession.shownTexts(hub)
        assertTrue(texts.toString(), texts.any { AppTestHarness.plain(it) == "25 310,60 €" })
    }

    @Test
    fun a3_cardAndCreditPassHubOpensItsPhoneScreen() {
        DemoSession.open()
        val hub = AppTestHarness.start(
            HubCarteEtCreditPassActivity::class.java,
            Intent(AppTestHarness.app, HubCarteEtCreditPassActivity::class.java).putExtras(
                bundleOf("disponibleetoperations" to true, "ACCOUNT_PRODUCT_TYPE" to ProductType.CECP.toString())
            )
        )
        assertEquals(HubCarteEtCreditPassMobileActivity::class.java.name, AppTestHarness.nextStarted(hub)?.component?.className)
    }

    @Test
    fun a7_savingsHubsForwardTheAccountToTheirPhoneScreens() {
        listOf(
            Triple(ProductType.CSL, HubLivretCarrefourBanqueActivity::class.java, HubLivretCarrefourBanqueMobileActivity::class.java),
            Triple(ProductType.CER, HubCompteEpargnePassActivity::class.java, HubCompteEpargnePassMobileActivity::class.java),
            Triple(ProductType.ELC, HubEpargneLibreCarrefourActivity::class.java, HubEpargneLibreCarrefourMobileActivity::class.java)
        ).forEach { (type, hub, phone) ->
            val intent = savingsIntent(type, hub)
            val next = AppTestHarness.nextStarted(AppTestHarness.start(hub, intent))
            assertEquals(phone.name, next?.component?.className)
            assertEquals(intent.getStringExtra("ACCOUNT_NUMBER"), next?.getStringExtra("ACCOUNT_NUMBER"))
        }
    }

    @Test
    fun a8_lifeInsuranceHubForwardsTheContractToItsPhoneScreen() {
        val intent = savingsIntent(ProductType.CAV, HubCarrefourAvenirActivity::class.java)
        val next = AppTestHarness.nextStarted(AppTestHarness.start(HubCarrefourAvenirActivity::class.java, intent))
        assertEquals(HubCarrefourAvenirMobileActivity::class.java.name, next?.component?.className)
        assertEquals("63323586108", next?.getStringExtra("ACCOUNT_NUMBER"))
    }

    @Test
    fun a9_termDepositHubShowsItsBalanceAndServiceTabs() {
        DemoSession.open()
        val hub = AppTestHarness.start(
            HubCompteATermeActivity::class.java,
            Intent(AppTestHarness.app, HubCompteATermeActivity::class.java)
                .putExtra("disponibleetoperations", true)
        )
        val texts = DemoSession.shownTexts(hub)
        assertTrue(texts.toString(), texts.containsAll(listOf("Soldes et opérations", "Services et transactions")))
    }
}
