package com.cysanex.bank.gmp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.gmp.ui.ko.GmpKoTechniqueActivity
import com.cysanex.bank.gmp.ui.main.GmpActivity
import com.cysanex.bank.gmp.ui.resiliationresult.GmpResiliationResultActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import com.cysanex.bank.testing.StandardSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The demo customer's PASS Multi Protection insurance, from the demo dashboard's card account,
 * its hub's "Services et transactions" tab and "Mon assurance": the contract, the claim link, and
 * the cancellation, which ends on the unavailable-service page in demo mode (the demo data holds no
 * answer to a cancellation request); after a real login, the stand-in bank answers it and its result shows.
 */
@RunWith(RobolectricTestRunner::class)
class InsuranceJobTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    /** From [dashboard]: the card account, its hub's "Services et transactions" tab, "Mon assurance", by finger taps. */
    private fun insurance(dashboard: Activity): GmpActivity {
        while (AppTestHarness.nextStarted(dashboard) != null) Unit
        dashboard.findViewById<View>(R.id.tdb_zone_cecp_block_amount).performClick()
        val hub = AppTestHarness.follow(AppTestHarness.follow(dashboard)!!)!!
        // A finger waits for the hub's loading layer to go.
        assertTrue(AppTestHarness.idleUntil { !hub.findViewById<View>(R.id.loading_layout_relative).isShown })
        AppTestHarness.tap(hub.findViewById(R.id.hub_onglet_services_transactions))
        val services = hub.findViewById<RecyclerView>(R.id.hub_cecp_set_gridview)
        assertTrue(AppTestHarness.idleUntil { services.childCount > 0 })
        val row = services.getChildAt(services.childCount - 1)
        AppTestHarness.scrollTo(row)
        AppTestHarness.tap(row)
        val insurance = AppTestHarness.follow(hub) as GmpActivity
        assertTrue(AppTestHarness.idleUntil { insurance.findViewById<TextView>(R.id.subtitle)?.text?.toString() == "N°50966954721100" })
        return insurance
    }

    /** "Résilier mon contrat", then "Oui": the screen that the answer opens. */
    private fun cancel(insurance: GmpActivity): Activity {
        AppTestHarness.scrollTo(insurance.findViewById(R.id.textView7))
        AppTestHarness.tap(insurance.findViewById(R.id.textView7))
        val cancellation = AppTestHarness.follow(insurance)!!
        AppTestHarness.tap(cancellation.findViewById(ViewIds.button2))
        return AppTestHarness.follow(cancellation)!!
    }

    @Test
    fun theInsuranceShowsItsContractOpensTheClaimSiteAndTakesACancellationRequest() {
        val insurance = insurance(AppTestHarness.demoDashboard())
        // The header's logo lies beside its title block, not under it.
        assertTrue(insurance.findViewById<View>(R.id.common_app_header_logo).right <= (insurance.findViewById<View>(R.id.subtitle).parent as View).left)

        val contract = insurance.findViewById<View>(R.id.textView5)
        assertTrue(contract.bottom <= insurance.findViewById<View>(R.id.textView6).top)
        val claimButton = insurance.findViewById<TextView>(R.id.button1)
        assertEquals(insurance.getString(R.string.gmp_sinister_button), claimButton.text.toString())
        claimButton.performClick()
        val claim = AppTestHarness.nextStarted(insurance)!!
        assertEquals(Intent.ACTION_VIEW, claim.action)
        assertEquals("https://portal.example", claim.dataString)

        assertEquals(GmpKoTechniqueActivity::class.java, cancel(insurance).javaClass)
    }

    /**
     * After a real login (the stand-in servers): the cancellation, answered by the bank (which keeps it), shows its
     * result, which "Fermer" closes.
     */
    @Test
    fun aCancellationAnsweredByTheBankShowsItsResult() {
        StandInServers.stop()
        StandInServers.start()
        try {
            val insurance = insurance(StandardSession.dashboard())
            val result = cancel(insurance)
            assertEquals(GmpResiliationResultActivity::class.java, result.javaClass)
            assertTrue(AppTestHarness.idleUntil { result.getString(R.string.gmp_resiliation_result_message1) in AppTestHarness.texts(result) })
            val close = result.findViewById<TextView>(ViewIds.button1)
            assertEquals(result.getString(R.string.close), close.text.toString())
            AppTestHarness.tap(close)
            assertTrue(result.isFinishing)
            assertTrue(StandInServers.output.any { "insurance subscription GMP000123456 cancelled" in it })
        } finally {
            StandInServers.stop()
        }
    }
}
