package com.cysanex.bank.dashboard

import com.cysanex.bank.R
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A1: the demo dashboard's last-connection line, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class LastConnectionTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun a1_theDemoDashboardShowsTheLastConnectionDateOfTheDemoFile() {
        val dashboard = AppTestHarness.demoDashboard()
        // demo_post_get_derniere_connexion.json: 2026-11-29T18:30:00
        val line = dashboard.getString(R.string.last_connexion_text, "29/11/2026")
        assertTrue(AppTestHarness.texts(dashboard).toString(), AppTestHarness.idleUntil { line in AppTestHarness.texts(dashboard) })
    }
}
