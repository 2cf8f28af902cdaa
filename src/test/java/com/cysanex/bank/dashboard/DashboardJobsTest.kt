package com.cysanex.bank.dashboard

import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The demo dashboard (A1) on phone and tablet, reached from the launcher. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun a1_phoneDashboardShowsTheCardAccountAndTheSavingsBlock() {
        val dashboard = DemoSession.dashboard()
        val texts = DemoSession.texts(dashboard)
        // The demo user's name, card account and credit line, then the savings block: its title,
        // the total of the six savings accounts and one row per account.
        assertTrue(texts.toString(), texts.containsAll(listOf("Mme Camille Martin", "50966954721100", "2 450,00 €")))
        // The last connection, as the demo last-connection service gives it
        assertTrue(texts.toString(), texts.contains(dashboard.getString(R.string.last_connexion_text, "29/11/2026 à 18h30")))
        assertTrue(texts.toString(), texts.containsAll(listOf(dashboard.getString(R.string.tdb_epargne_title), "59 531,77 €")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Compte sur livret", "Épargne libre", "Assurance vie Horizons", "5 600,75€")))
        // The refund of the split purchase shows its row
        assertEquals(1, dashboard.findViewById<RecyclerView>(R.id.refund_list_container).childCount)
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    fun a1_tabletDashboardListsTheLoanAndTheSavingsAccounts() {
        val dashboard = DemoSession.dashboard()
        assertTrue(DemoSession.texts(dashboard).containsAll(listOf("Mme Camille Martin", "50966954721100")))
        // One loan, then the six savings accounts
        assertEquals(7, dashboard.findViewById<RecyclerView>(R.id.dashboardTabletAccountListRecyclerView).adapter?.itemCount)
        assertTrue(dashboard.findViewById<RecyclerView>(R.id.dashboardTabletAccountListRecyclerView).childCount > 0)
    }
}
