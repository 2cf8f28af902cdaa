package com.cysanex.bank.hub

import com.cysanex.bank.R
import com.cysanex.bank.hub.compteaterme.HubCompteATermeActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import com.cysanex.bank.testing.StandardSession
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** After a real login against the stand-in servers: the customer's term deposit (stubs/server/customer.json). */
@RunWith(RobolectricTestRunner::class)
class TermDepositJobTest {

    companion object {
        @AfterClass @JvmStatic fun stopServer() = StandInServers.stop()
    }

    @Before
    fun setUp() {
        StandInServers.stop()
        StandInServers.start()
    }

    @After
    fun tearDown() {
        AppTestHarness.reset()
    }

    @Test
    fun afterARealLoginTheDashboardShowsTheAccountsAndTheTermDepositOpensItsHub() {
        val dashboard = StandardSession.dashboard()
        val texts = DemoSession.texts(dashboard)
        assertTrue(texts.toString(), texts.containsAll(listOf("Mme Camille Martin", "50966954721100", "Compte à terme", "N° 7300", "10 000,00€")))
        // The login's first access token is no auto-logout: no screen says the session ended.
        val loggedOut = dashboard.getString(R.string.ws_error_auto_deconnexion)
        assertTrue(ShadowDialog.getShownDialogs().none { AppTestHarness.texts(it.window!!.decorView).contains(loggedOut) })

        // The customer's pending operations: their pop-in is closed by a finger on its close icon, then the
        // dashboard's banner says they wait
        val popin = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<android.view.View>(R.id.popin_close) != null }
        AppTestHarness.tap(popin.findViewById(R.id.popin_close))
        assertTrue(!popin.isShowing && AppTestHarness.idleUntil {
            DemoSession.texts(dashboard).contains(dashboard.getString(R.string.cbank_sca_securekey_multi_operation_banner))
        })

        val hub = DemoSession.tap(dashboard, "Compte à terme")
        assertEquals(HubCompteATermeActivity::class.java, hub.javaClass)
        // The contract of customer.json: number, acquired interest, rate, dates, duration, balance.
        val figures = listOf("N°63323587300", "48,20 €", "au taux de 2,50 %", "01/03/2025", "01/03/2027",
            "24 mois avec un rendement annuel de 2,50%", "10 000,00 €")
        assertTrue(DemoSession.texts(hub).toString(), AppTestHarness.idleUntil { DemoSession.texts(hub).containsAll(figures) })
        // ... each by its label
        val shown = DemoSession.texts(hub)
        listOf(R.string.hub_layout_acquired_amount to "48,20 €", R.string.hub_layout_contract_opening to "01/03/2025",
            R.string.hub_layout_contract_end to "01/03/2027", R.string.hub_layout_initial_payment to "10 000,00 €").forEach { (label, value) ->
            assertEquals(shown.toString(), value, shown[shown.indexOf(hub.getString(label)) + 1])
        }
        // Its tabs take a finger's tap (no loading layer left over the screen)
        val services = hub.findViewById<android.view.View>(R.id.hub_onglet_services_transactions)
        AppTestHarness.tap(services)
        assertTrue(services.isSelected)
    }
}
