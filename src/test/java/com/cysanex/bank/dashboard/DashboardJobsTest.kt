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
        assertTrue(texts.toString(), texts.any { it.replace('\u202F', ' ').replace('\u00A0', ' ') == "2 450,00 €" })
        assertTrue(texts.toString(), texts.contains(dashboard.getString(com.cysanex.bank.R.string.mode_demo_infobulle)))
    }
}
