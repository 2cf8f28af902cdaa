/*
 * In demo mode, starts the dashboard and clicks the drawer's contact entry. It checks that the
 * next launch targets HelpAssistanceActivity with the boolean extra param_menu set to true.
 */
package com.cysanex.bank.common.menu

import android.view.View
import com.cysanex.bank.R
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.help.HelpAssistanceActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The side drawer of the (demo) dashboard opens the help hub, marked as a menu launch. */
@RunWith(RobolectricTestRunner::class)
class DrawerMenuJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun contactEntryOpensTheHelpHubFromTheMenu() {
        AppTestHarness.demoMode(true)
        val dashboard = AppTestHarness.start(DashBoardActivity::class.java)
        // Drains the intents the dashboard started on opening, so the next intent read is the one
        // from the click.
        generateSequence { AppTestHarness.nextStarted(dashboard) }.toList()

        dashboard.findViewById<View>(R.id.menu_mobile_contact_et_aide).performClick()

        val opened = AppTestHarness.nextStarted(dashboard)!!
        assertEquals(HelpAssistanceActivity::class.java.name, opened.component!!.className)
        // The default is false, so a missing extra fails the assertion.
        assertTrue(opened.getBooleanExtra("param_menu", false))
    }
}
