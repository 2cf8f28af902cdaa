package com.cysanex.bank.dashboard

import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The demo dashboard (A1). */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun a1_demoDashboardOpensOnTheDemoUser() {
        DemoSession.open()
        val dashboard = AppTestHarness.start(DashBoardActivity::class.java)
        val texts = DemoSession.shownTexts(dashboard)
        println("A1 " + texts)
        assertFalse(dashboard.isFinishing)
        assertTrue(texts.toString(), texts.isNotEmpty())
    }
}
