package com.cysanex.bank.gmp

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.gmp.ui.ko.GmpKoTechniqueActivity
import com.cysanex.bank.gmp.ui.main.GmpActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * P11: the demo customer's PASS Multi Protection insurance, from the demo dashboard's card account,
 * its hub's "Services et transactions" tab and "Mon assurance": the contract, the claim link, and
 * the cancellation, which ends on the unavailable-service page in demo mode (the demo data holds no
 * answer to a cancellation request).
 */
@RunWith(RobolectricTestRunner::class)
class InsuranceJobTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun theInsuranceShowsItsContractOpensTheClaimSiteAndTakesACancellationRequest() {
        val dashboard = AppTestHarness.demoDashboard()
        while (AppTestHarness.nextStarted(dashboard) != null) Unit
        dashboard.findViewById<View>(R.id.tdb_zone_cecp_block_amount).performClick()
        val hub = AppTestHarness.follow(AppTestHarness.follow(dashboard)!!)!!
        hub.findViewById<View>(R.id.hub_onglet_services_transactions).performClick()
        ShadowLooper.idleMainLooper()
        val services = hub.findViewById<RecyclerView>(R.id.hub_cecp_set_gridview)
        services.getChildAt(services.childCount - 1).performClick()
        val insurance = AppTestHarness.follow(hub) as GmpActivity
        assertTrue(AppTestHarness.idleUntil { insurance.findViewById<TextView>(R.id.subtitle)?.text?.toString() == "N°50966954721100" })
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

        insurance.findViewById<View>(R.id.textView7).performClick()
        val cancellation = AppTestHarness.follow(insurance)!!
        cancellation.findViewById<View>(ViewIds.button2).performClick()
        assertEquals(GmpKoTechniqueActivity::class.java, AppTestHarness.follow(cancellation)!!.javaClass)
    }
}
