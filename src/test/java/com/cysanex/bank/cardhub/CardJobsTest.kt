package com.cysanex.bank.cardhub

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.business.models.enums.CardRange
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.business.models.payment.PaymentFraction
import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailActivity
import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailViewModel
import com.cysanex.bank.cardmanagement.CardManagementActivity
import com.cysanex.bank.ceilingincrease.CeilingIncreaseActivity
import com.cysanex.bank.cpay.CPayMobilePaymentActivity
import com.cysanex.bank.cpay.CPayParametersActivity
import com.cysanex.bank.paymentcard.ObstructCardActivity
import com.cysanex.bank.paymentcard.ObstructCardConfirmActivity
import com.cysanex.bank.paymentcard.selection.CardSelectionActivity
import com.cysanex.bank.purchasedispute.PurchaseDisputeActivity
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import com.cysanex.bank.purchasedispute.enums.DisputeNature
import com.cysanex.bank.purchasedispute.enums.DisputeStep
import com.cysanex.bank.purchasedispute.models.ReasonData
import com.cysanex.bank.purchasetransfer.PurchaseTransferActivity
import com.cysanex.bank.testing.AppTestHarness
import com.galneria.ui.components.cards.SelectableCardLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Card jobs (C1 to C8) run as the app runs them in demo mode: demo mode is entered, the demo
 * user is loaded by the demo login loader, then the job's screen opens on the demo data
 * (card 5132 0000 0000 4821 of CAMILLE MARTIN, credit pass and split payment of res/raw/demo_*).
 */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {

    @Before
    fun demoUser() {
        AppTestHarness.demoLogin()
    }

    @After
    fun tearDown() = AppTestHarness.reset()

    private fun opens(activityClass: Class<out Activity>) {
        val activity = AppTestHarness.start(activityClass)
        AppTestHarness.idleUntil(2_000) { false }
        assertFalse(activity.isFinishing)
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    /** Runs the app's work, the looper's clock included (the card carousels select after a delay), until [done]. */
    private fun idle(done: () -> Boolean) =
        AppTestHarness.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); done() }

    private fun destination(activity: FragmentActivity): Int? =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    @Test
    fun c1CardHubShowsTheDemoUsersCardAndItsActions() {
        val hub = AppTestHarness.start(CardHubActivity::class.java)
        assertTrue(texts(hub).toString(), idle { texts(hub).any { "4821" in it } })
        val shown = texts(hub)
        assertTrue(shown.toString(), shown.any { "CAMILLE" in it && "MARTIN" in it })
        assertTrue(shown.toString(), hub.getString(R.string.card_hub_action_item_obstruct_title) in shown)
    }

    @Test
    fun c2SwitchingContactlessOffGoesToTheDemoApiAndShowsItsBanner() {
        val settings = AppTestHarness.start(CardManagementActivity::class.java)
        val switches = { views(settings.window.decorView).filterIsInstance<SwitchMaterial>() }
        // TEMPORARY_LOCK, ATM_WITHDRAW, CONTACTLESS_PAYMENT, ONLINE_PAYMENT, ABROAD_PAYMENT
        assertTrue(AppTestHarness.idleUntil { switches().size == 5 && switches()[2].isEnabled })
        assertTrue(switches()[2].isChecked)
        switches()[2].performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button).performClick()
        val banner = settings.getString(R.string.cm_banner_contactless_disable)
        assertTrue(AppTestHarness.idleUntil { banner in texts(settings) })
    }

    @Test
    fun c3OpposingTheDemoCardForTheftLeadsToTheConfirmation() {
        val selection = AppTestHarness.start(CardSelectionActivity::class.java)
        val theft = { selection.findViewById<View>(R.id.radio_theft) }
        assertTrue(texts(selection).toString(), idle { theft()?.isShown == true })
        theft().performClick()
        selection.findViewById<View>(R.id.btn_continue).performClick()
        val step2 = AppTestHarness.nextStarted(selection)!!
        assertEquals(ObstructCardActivity::class.java.name, step2.component?.className)

        val obstruct = Robolectric.buildActivity(ObstructCardActivity::class.java, step2).setup().get()
        obstruct.findViewById<View>(R.id.step2ConfirmButton).performClick()
        var next: Intent? = null
        assertTrue(idle { (next ?: AppTestHarness.nextStarted(obstruct)).also { next = it } != null })
        assertEquals(ObstructCardConfirmActivity::class.java.name, next?.component?.className)
    }

    @Test fun c4CeilingIncreaseOpens() = opens(CeilingIncreaseActivity::class.java)

    @Test
    fun c5AFraudOnTheActiveDemoCardGoesToTheOppositionStep() {
        val dispute = AppTestHarness.start(PurchaseDisputeActivity::class.java)
        assertTrue(texts(dispute).toString(), idle { texts(dispute).any { "4821" in it } })
        dispute.findViewById<View>(R.id.fraudRadioButtonLayout).performClick()
        dispute.findViewById<View>(R.id.reasonNextButton).performClick()
        assertTrue(idle { destination(dispute) == R.id.purchaseDisputeFraudFragment })
    }

    @Test
    fun c6ChoosingCashToCreditOpensTheAmountStep() {
        val transfer = AppTestHarness.start(PurchaseTransferActivity::class.java)
        val cashToCredit = { transfer.findViewById<View>(R.id.purchase_transfer_step_choice_selectable_card_cash_to_credit) as SelectableCardLayout? }
        assertTrue(AppTestHarness.idleUntil { cashToCredit()?.selectable == true })
        cashToCredit()!!.performClick()
        transfer.findViewById<View>(R.id.purchase_transfer_step_choice_validate_button).performClick()
        assertTrue(AppTestHarness.idleUntil { destination(transfer) == R.id.purchaseTransferAmountFragment })
        // Second of the four steps
        val progress = transfer.findViewById<ProgressBar>(R.id.purchaseTransferProgressBar)
        assertTrue("${progress.progress}", idle { progress.progress == 50 })
    }

    /** The parameters screen closes itself when the CPay app is not installed. */
    @Test fun c8CPayParametersClosesWithoutTheCPayApp() {
        val activity = AppTestHarness.start(CPayParametersActivity::class.java)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun c7TheDemoSplitPaymentOpensOnItsNextDeadline() {
        val detail = AppTestHarness.start(PaymentFractionDetailActivity::class.java)
        val deadline = detail.findViewById<TextView>(R.id.payment_fraction_activity_detail_next_deadline)
        assertTrue(idle { AppTestHarness.plain(deadline.text.toString()) == "Prochaine échéance : 312,50 € le 15/01/2027" })
    }

    @Test fun c8CPayMobilePaymentOpens() = opens(CPayMobilePaymentActivity::class.java)

    // Rules the card jobs rest on

    @Test
    fun c2CancellingTheLockConfirmationLeavesTheCardUnlocked() {
        val settings = AppTestHarness.start(CardManagementActivity::class.java)
        val lock = { views(settings.window.decorView).filterIsInstance<SwitchMaterial>().firstOrNull() }
        assertTrue(idle { lock()?.isEnabled == true })
        lock()!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(settings.getString(R.string.cm_dialog_lock_title), dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<View>(R.id.cancelButton).performClick()
        assertTrue(idle { lock()?.isChecked == false })
    }

    @Test
    fun c3WithoutAReasonConfirmingSendsNoOpposition() {
        val card = Card("5132000000004821", Date(), "", CardRange.STANDARD, "CAMILLE", false, false, Date(), "MARTIN")
        val obstruct = AppTestHarness.start(
            ObstructCardActivity::class.java,
            Intent(AppTestHarness.app, ObstructCardActivity::class.java).putExtra("ONLINE_OBSTRUCTION_OBSTRUCTED_CARD", card)
        )
        obstruct.findViewById<View>(R.id.step2ConfirmButton).performClick()
        AppTestHarness.idleUntil(1_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); false }
        assertEquals(null, AppTestHarness.nextStarted(obstruct))
        assertFalse(obstruct.findViewById<View>(R.id.obstruct_card_step2_activity_loading_layout).isShown)
    }

    @Test
    fun c1AnOpposedCardCanNoLongerBeOpposedFromTheHub() {
        val hub = AppTestHarness.start(CardHubActivity::class.java)
        val opposition = {
            views(hub.window.decorView).filterIsInstance<SelectableCardLayout>()
                .firstOrNull { it.title == hub.getString(R.string.card_hub_action_item_obstruct_title) }
        }
        assertTrue(idle { opposition()?.isEnabled == true })
        val viewModel = hub.viewModelStore.keys().map { hub.viewModelStore.get(it) }.filterIsInstance<CardHubViewModel>().single()
        viewModel.cardsSubject.offer(viewModel.cardsSubject.value!!.map { it.copy(flagBlockCard = true) })
        viewModel.selectCard(0)
        assertTrue(idle { opposition()?.isEnabled == false })
        opposition()!!.performClick()
        assertEquals(null, AppTestHarness.nextStarted(hub))
    }

    @Test
    fun c5AFraudOnAnOpposedCardSkipsTheOppositionStepAndNoReasonGoesNowhere() {
        val dispute = ScopeHolder().scope.get<PurchaseDisputeViewModel>()
        dispute.cardsSubject.offer(listOf(Card("5132000000004821", Date(), "", CardRange.STANDARD, "CAMILLE", false, true, Date(), "MARTIN")))
        dispute.selectCard(0)
        dispute.onDisputeSelected(null)
        assertEquals(null, dispute.navigationSubject.value)
        dispute.onDisputeSelected(ReasonData(DisputeNature.FRAUD, null, null, null))
        assertEquals(DisputeStep.SelectOperation, dispute.navigationSubject.value)
    }

    /** The screen gets payments ending on given days the way its view model posts them. */
    @Test
    fun c7ASplitPaymentCanBeCancelledUpToNineDaysAfterItsEnd() {
        val detail = AppTestHarness.start(PaymentFractionDetailActivity::class.java)
        val viewModel = detail.viewModelStore.keys().map { detail.viewModelStore.get(it) }
            .filterIsInstance<PaymentFractionDetailViewModel>().single()
        val endedDaysAgo = { days: Int ->
            PaymentFraction(10, 1250f, Date(System.currentTimeMillis() - days * 86_400_000L), 125f, Date(), 4, 125f, 0f, 0f, 500f, Date())
        }
        val button = detail.findViewById<TextView>(R.id.payment_fraction_activity_cancel_refund)
        viewModel.fractionLiveData.value = endedDaysAgo(10)
        assertTrue(idle { button.text.toString() == detail.getString(R.string.more_details_refund) })
        viewModel.fractionLiveData.value = endedDaysAgo(9)
        assertTrue(idle { button.text.toString() == detail.getString(R.string.cancel_refund) })
        button.performClick()
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton))
    }
}
