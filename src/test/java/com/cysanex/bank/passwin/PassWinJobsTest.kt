/*
 * Robolectric tests of the PASS Win flows for the demo customer, each starting from the demo
 * dashboard. Three flows are covered: the catalogue through the activation pop-in, conditions and
 * activation screens to an offer's pager page; a subscribed customer going straight to the pager;
 * and the FAQ's unsubscribe link opening the rewards screen. Each step follows the activity that
 * the last click started, through AppTestHarness.follow or nextStarted. Subscription state is set
 * or read through an activity's saver before or after acting, because the flows branch on it.
 * After each test the application's sessionFlag is set back to false and the harness is reset.
 */
package com.cysanex.bank.passwin

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.contactaide.faq.FaqActivity
import com.cysanex.bank.passwin.offres.DetailsOffresPassWinPagerActivity
import com.cysanex.bank.passwin.offres.OffresPassWinMobileActivity
import com.cysanex.bank.passwin.offres.PassWinCGUActivationActivity
import com.cysanex.bank.passwin.offres.PassWinCGUActivity
import com.cysanex.bank.passwin.transactions.PassWinTransactionsActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** PASS Win offers and enrolment, rewards and unsubscribe, from the launcher for the demo customer. */
@RunWith(RobolectricTestRunner::class)
class PassWinJobsTest {

    @After
    fun tearDown() {
        CarrefourBankApplication.sessionFlag = false
        AppTestHarness.reset()
    }

    /**
     * Opens the demo dashboard, idles it for 1500 ms, then drains the activities already started,
     * so later follow calls see only what the test's clicks open.
     */
    private fun dashboard(): BaseActivity = (AppTestHarness.demoDashboard() as BaseActivity).also { d ->
        AppTestHarness.idleUntil(1500) { false }
        while (AppTestHarness.nextStarted(d) != null) Unit
    }

    /**
     * Clicks [view] on [from], asserts that the click started an activity, and idles that activity
     * for 500 ms before returning it.
     */
    private fun open(from: Activity, view: Int): Activity {
        from.findViewById<View>(view).performClick()
        return AppTestHarness.follow(from)!!.also { AppTestHarness.idleUntil(500) { false } }
    }

    /** The drawer's PASS Win offers, with the catalogue's rows laid out as on a phone. */
    private fun offerRows(dashboard: Activity): Pair<OffresPassWinMobileActivity, RecyclerView> {
        // The offers activity comes from the dashboard drawer's PASS Win item.
        val offers = open(dashboard, R.id.menu_mobile_offres_pass_win) as OffresPassWinMobileActivity
        val list = offers.findViewById<RecyclerView>(R.id.offres_pass_win_rec)
        assertTrue(AppTestHarness.idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        // Measuring and laying out at an exact 1080×1920 px makes the RecyclerView bind its rows
        // as child views, so getChildAt and tapRow can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return offers to list
    }

    /**
     * Clicks the row's inner layout, offres_pass_win_item_rel. [position] is a child index, which
     * matches the adapter position only while the list is not scrolled.
     */
    private fun tapRow(list: RecyclerView, position: Int) =
        list.getChildAt(position).findViewById<View>(R.id.offres_pass_win_item_rel).performClick()

    @Test
    fun anOfferOfTheCatalogueLeadsThroughActivationAndConditionsToItsDetails() {
        val (offers, list) = offerRows(dashboard())
        // The demo catalogue lays out two rows.
        assertEquals(2, list.childCount)
        // the euro reward first, then the percent one; the label drops the reward's symbol
        assertEquals("Remise voyages", list.getChildAt(1).findViewById<TextView>(R.id.offres_pass_win_item_label).text.toString())

        // A customer not subscribed yet: the demo customer's rewards summary ("OK") says subscribed.
        offers.saver.isSubscribed = false
        // While not subscribed, the tap opens the activation pop-in rather than the details.
        tapRow(list, 0)
        assertTrue(AppTestHarness.dialogTexts().contains(offers.getString(R.string.pass_win_activation_popin_title)))
        // The pop-in's button starts the conditions screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.activation_cb7_button).performClick()
        val cgu = AppTestHarness.follow(offers) as PassWinCGUActivity
        val accept = cgu.findViewById<View>(R.id.offres_pass_win_cgu_btn)
        cgu.findViewById<View>(R.id.offres_pass_win_cgu_ll2).performClick()
        // Ticking only the second condition leaves the accept button disabled.
        assertFalse(accept.isEnabled) // the second condition does not gate the button
        cgu.findViewById<View>(R.id.offres_pass_win_cgu_ll1).performClick()
        // The first condition alone enables it.
        assertTrue(accept.isEnabled)

        // Accepting marks PASS Win active in the saver and opens the activation screen.
        val activation = open(cgu, R.id.offres_pass_win_cgu_btn) as PassWinCGUActivationActivity
        assertTrue(cgu.saver.isPassWinActive)
        assertTrue(AppTestHarness.texts(activation).contains(activation.getString(R.string.pass_win_cgu_activation_title)))
        // The activation screen's button opens the offer's details pager.
        val details = open(activation, R.id.offres_pass_win_cgu_activation_btn)
        assertEquals(DetailsOffresPassWinPagerActivity::class.java, details.javaClass)
        // The offer's page under its toolbar's title.
        assertTrue(AppTestHarness.texts(details).contains("Bon d achat de 10 EUR valable en magasin"))
        // The toolbar carries a text that begins with the btn_detail_offres string.
        assertTrue(AppTestHarness.texts(details.findViewById(R.id.toolbar)).any { it.startsWith(details.getString(R.string.btn_detail_offres)) })
    }

    @Test
    fun aSubscribedCustomerOpensTheTappedOfferInThePagerWithTheOfferCount() {
        val (offers, list) = offerRows(dashboard())
        offers.saver.isSubscribed = true
        tapRow(list, 1)
        // nextStarted returns the intent the tap started, so its extras can be read.
        val next = AppTestHarness.nextStarted(offers)!!
        assertEquals(DetailsOffresPassWinPagerActivity::class.java.name, next.component?.className)
        // Tapping the second row gives PARCELABLE 1 and REF_CLIENT_OR_NB_OFFRE 2, the number of
        // offers in the catalogue.
        assertEquals(1L, next.getLongExtra("PARCELABLE", -1))
        assertEquals(2, next.getIntExtra("REF_CLIENT_OR_NB_OFFRE", -1))
    }

    @Test
    fun theFaqsUnsubscribeLinkShowsTheRewardsThenUnsubscribesOnceTheServiceAgrees() {
        val dashboard = dashboard()
        dashboard.saver.isSubscribed = true
        val help = open(dashboard, R.id.menu_mobile_contact_et_aide)
        // The help screen's questions-and-answers entry opens the FAQ, whose fragment holds the
        // web page.
        val faq = open(help, R.id.faq_questions_reponses) as FaqActivity
        // The customer taps the unsubscribe link of the FAQ page.
        val page = faq.faqFragment.webView
        // Hands the unsubscribe URL straight to the page's WebViewClient, as a tapped link would,
        // and the client starts the rewards screen.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, faq.getString(R.string.pass_win_offres_mastercard_desenrolement_url))
        val rewards = AppTestHarness.follow(faq) as PassWinTransactionsActivity

        // The empty block shows once the summary has loaded with no reward history.
        val empty = rewards.findViewById<View>(R.id.activity_offres_pass_win_ll_empty_bloc)
        assertTrue(AppTestHarness.idleUntil { empty.visibility == View.VISIBLE })
        // No reward history: the no-reward text shows, without the discounts total of the list block.
        val texts = AppTestHarness.texts(rewards)
        // The collected texts are the assertion message, so a failure shows what the screen held.
        assertTrue(texts.toString(), texts.contains(rewards.getString(R.string.pass_win_details_empty_bold, "CAMILLE MARTIN")))
        assertFalse(rewards.findViewById<View>(R.id.activity_offres_pass_win_remises).isShown)

        // The available amount that the summary gives.
        assertTrue(texts.map(AppTestHarness::plain).containsAll(listOf(rewards.getString(R.string.pass_win_details_available_amount), "1 250,00 €")))

        // The question, answered "Oui" by a finger.
        assertTrue(AppTestHarness.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(AppTestHarness.dialogTexts().containsAll(listOf(rewards.getString(R.string.pass_win_details_popin_desenrolement), "Oui", "Non")))
        // A touch on the pop-in's first button, given through the harness rather than
        // performClick.
        AppTestHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.popin_custom_info_buttons_bt1))
        val confirmation = rewards.getString(R.string.pass_win_details_popin_desenrolement_confirmation)
        // The confirmation text appears in a dialog only once the unsubscribe has gone through.
        assertTrue(AppTestHarness.idleUntil { confirmation in AppTestHarness.dialogTexts() })
    }

    @Test
    fun aSubscriberStaysSubscribedOnceTheRewardsSummaryHasLoaded() {
        val dashboard = dashboard()
        dashboard.saver.isSubscribed = true
        val faq = open(open(dashboard, R.id.menu_mobile_contact_et_aide), R.id.faq_questions_reponses) as FaqActivity
        val page = faq.faqFragment.webView
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, faq.getString(R.string.pass_win_offres_mastercard_desenrolement_url))
        val rewards = AppTestHarness.follow(faq) as PassWinTransactionsActivity
        // Reached the same way as above, but the pop-in is left unanswered.
        assertTrue(AppTestHarness.idleUntil { rewards.findViewById<View>(R.id.activity_offres_pass_win_ll_empty_bloc).visibility == View.VISIBLE })
        // The summary's status "OK" says the customer is subscribed.
        assertTrue(rewards.saver.isSubscribed)
    }
}
