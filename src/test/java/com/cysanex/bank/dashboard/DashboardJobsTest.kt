package com.cysanex.bank.dashboard

import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dashboard in demo mode (A1), as the landing page's demo button opens it. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun a1_demoDashboardOpensOnTheDemoUser() {
        DemoSession.open()
        val dashboard = AppTestHarness.start(DashBoardActivity::class.java)
        val texts = DemoSession.shownTexts(dashboard)
        assertFalse(dashboard.isFinishing)
        // The demo user's name, card account and credit line, and the demo-mode bubble.
        assertTrue(texts.toString(), texts.containsAll(listOf("Mme Camille Martin", "50966954721100")))
        assertTrue(texts.toString(), texts.any { AppTestHarness.plain(it) == "2 450,00 €" })
        assertTrue(texts.toString(), texts.contains(dashboard.getString(com.cysanex.bank.R.string.mode_demo_infobulle)))
    }

    @Test
    fun a1_cardAccountAmountOpensTheCardAndCreditPassHub() {
        DemoSession.open()
        val dashboard = AppTestHarness.start(DashBoardActivity::class.java)
        DemoSession.shownTexts(dashboard)
        while (AppTestHarness.nextStarted(dashboard) != null) Unit
        dashboard.findViewById<android.view.View>(com.cysanex.bank.R.id.tdb_zone_cecp_block_amount).performClick()
        val next = AppTestHarness.nextStarted(dashboard)
        org.junit.Assert.assertEquals(
            com.cysanex.bank.hub.carteetcreditpass.HubCarteEtCreditPassActivity::class.java.name, next?.component?.className
        )
        org.junit.Assert.assertEquals("CECP", next?.getStringExtra("ACCOUNT_PRODUCT_TYPE"))
    }
}
