package com.cysanex.bank.passwin

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.passwin.offres.DetailsOffresPassWinPagerActivity
import com.cysanex.bank.passwin.offres.OffersListFragment
import com.cysanex.bank.passwin.offres.PassWinCGUActivationActivity
import com.cysanex.bank.passwin.offres.PassWinCGUActivity
import com.cysanex.bank.passwin.offres.OffresPassWinMobileActivity
import com.cysanex.bank.passwin.transactions.PassWinTransactionsActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** PASS Win offers and enrolment (A19), rewards and unsubscribe (A20), for the demo customer. */
@RunWith(RobolectricTestRunner::class)
class PassWinJobsTest {

    @Before
    fun demoUser() {
        AppTestHarness.demoLogin()
    }

    @After
    fun tearDown() = AppTestHarness.reset()

    private fun offersScreen(): Pair<OffresPassWinMobileActivity, RecyclerView> {
        val screen = AppTestHarness.start(OffresPassWinMobileActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.offres_pass_win_rec)
        assertTrue(AppTestHarness.idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        return screen to list
    }

    @Test
    fun a19_passWinOffersListTheDemoCatalogsRewards() {
        val (_, list) = offersScreen()
        val adapter = list.adapter!!
        assertEquals(2, adapter.itemCount)
        val row = adapter.createViewHolder(list, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }
        val label = row.itemView.findViewById<TextView>(R.id.offres_pass_win_item_label)
        // the euro reward first, then the percent one; the label drops the reward's symbol
        assertEquals("Remise voyages", label.text.toString())
    }

    @Test
    fun a20_rewardsScreenShowsThisMonthsDiscountAndTheEmptyHistory() {
        val screen = AppTestHarness.start(PassWinTransactionsActivity::class.java)
        val empty = screen.findViewById<View>(R.id.activity_offres_pass_win_ll_empty_bloc)
        assertTrue(AppTestHarness.idleUntil { empty.visibility == View.VISIBLE })
        val discount = screen.findViewById<TextView>(R.id.activity_offres_pass_win_remises).text.toString()
        assertEquals("180,00 €", AppTestHarness.plain(discount))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.activity_offres_pass_win_ll_list_bloc).visibility)
    }

    @Test
    fun unsubscribingFromThePopinIsConfirmedOnceTheRewardsServiceAgrees() {
        val screen = AppTestHarness.start(PassWinTransactionsActivity::class.java,
            Intent(AppTestHarness.app, PassWinTransactionsActivity::class.java).putExtra("DESENROLEMENT_PASS_WIN", true))
        assertTrue(AppTestHarness.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popin_custom_info_buttons_bt1).performClick()

        val confirmation = screen.getString(R.string.pass_win_details_popin_desenrolement_confirmation)
        assertTrue(AppTestHarness.idleUntil { ShadowDialog.getShownDialogs().any { confirmation in texts(it.window!!.decorView) } })
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aSubscribedCustomerOpensTheTappedOfferInThePagerWithTheOfferCount() {
        val (screen, _) = offersScreen()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<OffersListFragment>().single()
        fragment.saveManager.isSubscribed = true
        fragment.onOfferClicked(1L, 2)
        val next = AppTestHarness.nextStarted(screen)!!
        assertEquals(DetailsOffresPassWinPagerActivity::class.java.name, next.component?.className)
        assertEquals(1L, next.getLongExtra("PARCELABLE", -1))
        assertEquals(2, next.getIntExtra("REF_CLIENT_OR_NB_OFFRE", -1))
    }

    @Test
    fun acceptingTheFirstConditionEnrolsAndOpensTheActivationForTheSameOffer() {
        val cgu = AppTestHarness.start(PassWinCGUActivity::class.java,
            Intent(AppTestHarness.app, PassWinCGUActivity::class.java)
                .putExtra("PARCELABLE", 1L).putExtra("REF_CLIENT_OR_NB_OFFRE", 2))
        val accept = cgu.findViewById<View>(R.id.offres_pass_win_cgu_btn)
        cgu.findViewById<View>(R.id.offres_pass_win_cgu_ll2).performClick()
        assertFalse(accept.isEnabled) // the second condition does not gate the button
        cgu.findViewById<View>(R.id.offres_pass_win_cgu_ll1).performClick()
        assertTrue(accept.isEnabled)

        accept.performClick()
        assertTrue(AppTestHarness.idleUntil { shadowOf(cgu).peekNextStartedActivity() != null })
        val next = AppTestHarness.nextStarted(cgu)!!
        assertEquals(PassWinCGUActivationActivity::class.java.name, next.component?.className)
        assertEquals(1L, next.getLongExtra("PARCELABLE", -1))
        assertTrue(cgu.saver.isPassWinActive)
    }
}
