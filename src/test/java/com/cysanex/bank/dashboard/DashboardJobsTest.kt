package com.cysanex.bank.dashboard

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.hub.epargnelibrecarrefour.SoldesEtOperationsELCTabletteActivity
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The demo dashboard on phone and tablet, reached from the launcher. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun phoneDashboardShowsTheCardAccountAndTheSavingsBlock() {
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
        // The loyalty block's title beside its balance
        assertTrue(texts.toString(), texts.containsAll(listOf(dashboard.getString(R.string.fidelite_bloc_title), "12,40 €")))
        // The taxpayer banner of the dashboard (screen "synthese")
        assertTrue(texts.toString(), texts.contains("Votre Imprimé Fiscal Unique 2026 est disponible dans vos e-Documents."))
        // The demo-mode bubble shows its whole text
        val bubble = (dashboard as DashBoardActivity).infoBubble!!
        assertTrue(bubble.layout.height <= bubble.height - bubble.totalPaddingTop - bubble.totalPaddingBottom)
        // The toolbar's title reads between its logo and its end buttons, on one line
        val title = dashboard.findViewById<TextView>(R.id.title)
        val block = title.parent as View
        assertTrue(dashboard.findViewById<View>(R.id.common_app_header_logo).right <= block.left)
        assertTrue(block.right <= dashboard.findViewById<View>(R.id.header_actions).left && title.right <= block.width)
        assertEquals(1, title.lineCount)
    }

    @Test
    fun phoneDashboardListsTheSavingsAccountsInTheOrderTheBankGivesThem() {
        val rows = DemoSession.dashboard().findViewById<LinearLayout>(R.id.epargnesListZone)
        assertTrue(AppTestHarness.idleUntil { rows.childCount == 6 })
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.productName).text.toString() }
        assertEquals(listOf("Compte épargne", "Épargne libre", "Compte sur livret", "Assurance vie Horizons",
            "Assurance vie Avenir", "Assurance vie Perspectives"), names)
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    fun tabletDashboardListsTheLoanAndTheSavingsAccounts() {
        val dashboard = DemoSession.dashboard()
        assertTrue(DemoSession.texts(dashboard).containsAll(listOf("Mme Camille Martin", "50966954721100")))
        // One loan, then the six savings accounts
        val list = dashboard.findViewById<RecyclerView>(R.id.dashboardTabletAccountListRecyclerView)
        assertEquals(7, list.adapter?.itemCount)
        // Rows far shorter than the list, savings balances as they are (the loan's due amount negated)
        assertTrue(list.childCount > 2 && (0 until list.childCount).all { list.getChildAt(it).height < list.height / 3 })
        assertTrue(DemoSession.texts(dashboard).toString(), DemoSession.texts(dashboard).containsAll(listOf("3 120,00 €", "-6 480,35 €")))
        // A tap on a savings row opens its hub
        val hub = DemoSession.tap(dashboard, "Épargne Libre")
        assertEquals(SoldesEtOperationsELCTabletteActivity::class.java, hub.javaClass)
        assertTrue(DemoSession.texts(hub).toString(), DemoSession.texts(hub).contains("3 120,00 €"))
    }
}
