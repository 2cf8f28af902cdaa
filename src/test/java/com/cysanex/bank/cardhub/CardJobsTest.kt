package com.cysanex.bank.cardhub

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.business.models.enums.CardRange
import com.cysanex.bank.business.models.payment.PaymentFraction
import com.cysanex.bank.cardmanagement.CardManagementViewModel
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.cpay.CPayMobilePaymentActivity
import com.cysanex.bank.cpay.CPayParametersActivity
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.mfa.SecureKeyJobsTest
import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailViewModel
import com.cysanex.bank.profile.NewProfileViewModel
import com.cysanex.bank.profile.data.ProfileInfo
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import com.cysanex.bank.purchasedispute.enums.DisputeNature
import com.cysanex.bank.purchasedispute.enums.DisputeStep
import com.cysanex.bank.purchasedispute.models.ReasonData
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import com.cysanex.bank.testing.StandardSession
import com.galneria.ui.components.attachments.bottomsheet.AttachmentBottomSheet
import com.galneria.ui.components.cards.SelectableCardLayout
import com.galneria.ui.components.inputs.TextInputView
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayInputStream
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Card jobs from the launcher in demo mode: the demo dashboard, then the drawer's
 * "Ma carte" (card hub), the card and credit PASS hub's "Ma carte" and tiles, or the dashboard's own blocks, on the demo data (card 5132 0000 0000 4821
 * of CAMILLE MARTIN, card account 50966954721100, credit pass and split payment of res/raw/demo_*);
 * The ceiling increase, a standard-mode job, after a real login against the stand-in servers.
 */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity) = AppTestHarness.texts(activity)

    /** Runs the app's work, the looper's clock included (the card carousels select after a delay), until [done]. */
    private fun idle(done: () -> Boolean) =
        AppTestHarness.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); done() }

    private fun destination(activity: FragmentActivity): Int? =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    private fun dashboard(): Activity =
        AppTestHarness.demoDashboard().also { d -> generateSequence { AppTestHarness.nextStarted(d) }.toList() }

    /** From the launcher: the demo dashboard's drawer, "Ma carte". */
    private fun cardHub(): Activity = myCard(dashboard())

    /** The menu button tapped, the drawer slid in (each frame's scroll), then its "Ma carte" tapped. */
    private fun myCard(dashboard: Activity): Activity {
        AppTestHarness.tap(dashboard.findViewById(R.id.menu))
        val drawer = dashboard.findViewById<DrawerLayout>(R.id.drawer_layout)
        assertTrue(idle { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) })
        AppTestHarness.tap(dashboard.findViewById(R.id.menu_mobile_my_card))
        return AppTestHarness.follow(dashboard)!!
    }

    private fun action(hub: Activity, title: Int): SelectableCardLayout? =
        views(hub.window.decorView).filterIsInstance<SelectableCardLayout>().firstOrNull { it.title == hub.getString(title) }

    /** The card hub's action titled [title], tapped: the screen it opens. */
    private fun open(hub: Activity, title: Int): Activity {
        assertTrue(texts(hub).toString(), idle { action(hub, title)?.isEnabled == true })
        action(hub, title)!!.let { AppTestHarness.scrollTo(it); AppTestHarness.tap(it) }
        return AppTestHarness.follow(hub)!!
    }

    private fun <T> viewModel(activity: FragmentActivity, type: Class<T>): T =
        activity.viewModelStore.keys().map { activity.viewModelStore.get(it) }.filterIsInstance(type).single()

    @Test
    fun theCardHubShowsTheCardAccountTheCardAndItsActions() {
        val hub = cardHub()
        assertTrue(texts(hub).toString(), idle { texts(hub).any { "4821" in it } })
        assertEquals("Compte n° 50966954721100", (hub as AppCompatActivity).supportActionBar?.subtitle)
        val shown = texts(hub)
        assertTrue(shown.toString(), shown.any { "CAMILLE" in it && "MARTIN" in it })
        assertTrue(shown.toString(), listOf(R.string.card_hub_action_item_cm_title, R.string.card_hub_action_item_obstruct_title,
            R.string.card_hub_action_item_purchase_dispute_title).all { hub.getString(it) in shown })
    }

    /** From the card and credit PASS hub's tile "Ma carte": contactless and online payment switched off stay off, also when the settings are opened again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    fun twoSettingsChangedAreKept() {
        val hub = DemoSession.cardHubServices()
        var settings = DemoSession.tap(hub, hub.getString(R.string.hub_cecp_my_card))
        // TEMPORARY_LOCK, ATM_WITHDRAW, CONTACTLESS_PAYMENT, ONLINE_PAYMENT, ABROAD_PAYMENT
        val switches = { views(settings.window.decorView).filterIsInstance<SwitchMaterial>() }
        assertTrue(idle { switches().size == 5 && switches()[2].isEnabled })
        assertEquals(listOf(false, true, true, true, true), switches().map { it.isChecked })
        AppTestHarness.scrollTo(switches()[2])
        AppTestHarness.tap(switches()[2])
        // The pop-in reads in full: every line of its texts drawn, "Annuler" on one line
        val popin = ShadowDialog.getLatestDialog()
        listOf(R.id.title, R.id.text, R.id.button, R.id.cancelButton).map { popin.findViewById<TextView>(it) }.forEach {
            assertTrue(it.text.toString(), it.layout.height <= it.height - it.totalPaddingTop - it.totalPaddingBottom)
        }
        assertEquals(1, popin.findViewById<TextView>(R.id.cancelButton).lineCount)
        AppTestHarness.tap(popin.findViewById(R.id.button))
        assertTrue(idle { !switches()[2].isChecked })
        switches()[3].performClick()
        assertTrue(idle { !switches()[3].isChecked && switches()[3].isEnabled })

        settings.finish()
        settings = DemoSession.tap(hub, hub.getString(R.string.hub_cecp_my_card))
        assertTrue(idle { switches().size == 5 && switches()[2].isEnabled })
        assertEquals(listOf(false, true, false, false, true), switches().map { it.isChecked })
    }

    /**
     * From the card and credit PASS hub's "Ma carte" under its operations: each reason (Continuer stays off until one is
     * picked) goes to the confirmation and its opposition number.
     */
    @Test
    fun lossTheftAndFraudEachLeadToTheOppositionNumber() {
        val dashboard = dashboard()
        val cecp = DemoSession.tap(dashboard, dashboard.findViewById<View>(R.id.tdb_zone_cecp_block_amount))
        val hub = DemoSession.tap(cecp, cecp.findViewById<View>(R.id.btnMyCard))
        for (reason in listOf(R.id.radio_loss, R.id.radio_theft, R.id.radio_fraud)) {
            val selection = open(hub, R.string.card_hub_action_item_obstruct_title)
            assertTrue(idle { selection.findViewById<View>(reason)?.isShown == true })
            val next = selection.findViewById<TextView>(R.id.btn_continue)
            assertFalse(next.isEnabled)
            selection.findViewById<View>(reason).performClick()
            assertEquals("Continuer", next.text.toString())
            next.performClick()
            val obstruct = AppTestHarness.follow(selection)!!
            obstruct.findViewById<View>(R.id.step2ConfirmButton).performClick()
            val confirmation = AppTestHarness.follow(obstruct)!!
            assertTrue(texts(confirmation).toString(), idle { "OPP2026113000123" in texts(confirmation) })
            assertTrue(texts(confirmation).contains(confirmation.getString(R.string.cards_obstruct_back_to_home)))
        }
    }

    /**
     * After a real login (the stand-in servers), "Ma carte", the ceiling increase: 2 000 €, two documents picked
     * (a document provider's answers), Continuer, the secure key: the request and the mail with both files are sent.
     */
    @Test
    fun aCeilingIncreaseWithTwoAttachmentsIsSent() {
        StandInServers.stop()
        StandInServers.start()
        try {
            val increase = open(myCard(StandardSession.dashboard()), R.string.card_hub_action_item_ceiling_increase_title)
            val ceilings = { views(increase.window.decorView).filterIsInstance<RadioButton>() }
            assertTrue(idle { ceilings().size == 4 })
            assertEquals("2000 €", ceilings()[1].text.toString())
            ceilings()[1].performClick()
            increase.findViewById<View>(R.id.ceilingIncreaseAmountButton).performClick()
            val next = { increase.findViewById<View>(R.id.ceiling_increase_attachments_continue_button) }
            assertTrue(idle { next() != null })
            listOf("bulletin.pdf", "avis.pdf").forEachIndexed { i, name -> attach(increase, "content://documents/$i", name) }
            assertTrue(texts(increase).containsAll(listOf("bulletin.pdf", "avis.pdf")) && next().isEnabled)
            next().performClick()
            SecureKeyJobsTest.typePin(increase, SecureKeyJobsTest.PIN)
            assertTrue(idle { increase.getString(R.string.cards_ceiling_success_title) in texts(increase) })
            assertTrue(StandInServers.output.any { "ceiling increase asked: 2000" in it })
            assertTrue(StandInServers.output.any { "with 2 attachment(s): bulletin.pdf, avis.pdf" in it })
        } finally {
            StandInServers.stop()
        }
    }

    /** "Ajouter un fichier", "Choisir un fichier", and the document picker's answer: [uri], a PDF named [name]. */
    private fun attach(screen: Activity, uri: String, name: String) {
        val document = Uri.parse(uri)
        shadowOf(screen.contentResolver).setCursor(document, RoboCursor().apply {
            setColumnNames(listOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
            setResults(arrayOf(arrayOf<Any>(name, "2048")))
        })
        shadowOf(screen.contentResolver).registerInputStream(document, ByteArrayInputStream(ByteArray(2048)))
        screen.findViewById<View>(R.id.buttonAdd).performClick()
        ShadowLooper.idleMainLooper()
        // The nav host's page holds the sheet.
        val sheet = (screen as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<AttachmentBottomSheet>().single()
        sheet.requireView().findViewById<RecyclerView>(R.id.bottomSheetAttachmentRecyclerView).getChildAt(2).performClick()
        shadowOf(screen).receiveResult(AppTestHarness.nextStarted(screen)!!, Activity.RESULT_OK, Intent().setData(document))
        ShadowLooper.idleMainLooper()
    }

    /** From the card and credit PASS hub's tile "Contester un achat". A fraud: the card opposed first, then the operation disputed. A mistake: its motif and option, then the operation. */
    @Test
    fun eachReasonLeadsToTheDisputeSent() {
        val hub = DemoSession.cardHubServices()
        var dispute = DemoSession.tap(hub, hub.getString(R.string.hub_cecp_set_dispute_purchase)) as FragmentActivity
        assertTrue(texts(dispute).toString(), idle { texts(dispute).any { "4821" in it } })
        tapOn(dispute, R.id.fraudRadioButtonLayout)
        tapOn(dispute, R.id.reasonNextButton)
        assertTrue(idle { destination(dispute) == R.id.purchaseDisputeFraudFragment })
        assertTrue(texts(dispute).contains(dispute.getString(R.string.cards_dispute_fraud_title)))
        tapOn(dispute, R.id.opposeButton)
        assertTrue(idle { destination(dispute) == R.id.purchaseDisputeOppositionSuccessFragment })
        assertTrue(texts(dispute).toString(), "OPP2026113000123" in texts(dispute))
        tapOn(dispute, R.id.oppositionSuccessNextButton)
        disputeTheFirstOperation(dispute)

        dispute = DemoSession.tap(hub, hub.getString(R.string.hub_cecp_set_dispute_purchase)) as FragmentActivity
        assertTrue(idle { texts(dispute).any { "4821" in it } })
        dispute.findViewById<View>(R.id.mistakenRadioButtonLayout).performClick()
        // A tap on the motif field opens its list, a tap on a motif fills the field
        val motif = dispute.findViewById<AutoCompleteTextView>(R.id.purchaseDisputeMenuTextView)
        assertTrue(idle { motif.height > 0 })
        tapOn(dispute, R.id.purchaseDisputeMenuTextView)
        val motifs = AppTestHarness.dropDownRows(motif)
        assertEquals(5, motifs.childCount)
        AppTestHarness.tap(motifs.getChildAt(0))
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration().toLong(), TimeUnit.MILLISECONDS)
        assertEquals((motifs.getChildAt(0) as TextView).text, motif.text.toString())
        val options = dispute.findViewById<RecyclerView>(R.id.purchaseDisputeMistakenOptionRecyclerView)
        assertTrue(idle { options.childCount == 3 })
        options.getChildAt(0).findViewById<View>(R.id.purchaseDisputeMistakenOptionRadioButton).performClick()
        dispute.findViewById<View>(R.id.reasonNextButton).performClick()
        disputeTheFirstOperation(dispute)
    }

    /** A finger's tap on [screen]'s view [id], the page scrolled to it first. */
    private fun tapOn(screen: Activity, id: Int) = screen.findViewById<View>(id).let { AppTestHarness.scrollTo(it); AppTestHarness.tap(it) }

    /** From the operations step: the first operation, no attachment, the conditions accepted, sent. */
    private fun disputeTheFirstOperation(dispute: FragmentActivity) {
        val operations = { dispute.findViewById<RecyclerView>(R.id.lastOpsRecyclerView) }
        assertTrue(idle { (operations()?.childCount ?: 0) > 0 })
        val row = operations()!!.getChildAt(0)
        assertEquals(listOf("Carrefour evry", "28/11/2026", "- 86,40 €"), AppTestHarness.texts(row).map(AppTestHarness::plain))
        AppTestHarness.tap(row)
        assertTrue(row.findViewById<CheckBox>(R.id.lastopCheck).isChecked)
        tapOn(dispute, R.id.selectOperationNextButton)
        assertTrue(idle { destination(dispute) == R.id.purchaseDisputeAttachmentFragment })
        tapOn(dispute, R.id.attachmentNextButton)
        assertTrue(idle { destination(dispute) == R.id.purchaseDisputeConfirmationFragment })
        tapOn(dispute, R.id.confirmationCheckBox)
        tapOn(dispute, R.id.confirmationNextButton)
        assertTrue(idle { destination(dispute) == R.id.puchaseDisputeValidationFragment })
    }

    /** From the card and credit PASS hub's cash block, "Transférer": a transfer to credit, then one to cash. */
    @Test
    fun purchasesAreTransferredBothWays() {
        val dashboard = dashboard()
        dashboard.findViewById<View>(R.id.tdb_zone_cecp_block_amount).performClick()
        val hub = AppTestHarness.follow(AppTestHarness.follow(dashboard)!!)!!
        val transfer = { views(hub.window.decorView).first { it.id == R.id.transfert_button } }
        assertTrue(idle { transfer().isShown })
        for (direction in listOf(R.id.purchase_transfer_step_choice_selectable_card_cash_to_credit,
            R.id.purchase_transfer_step_choice_selectable_card_credit_to_cash)) {
            transfer().performClick()
            val steps = AppTestHarness.follow(hub)!!
            assertTrue(idle { (steps.findViewById<SelectableCardLayout>(direction))?.selectable == true })
            tapOn(steps, direction)
            tapOn(steps, R.id.purchase_transfer_step_choice_validate_button)
            assertTrue(idle { steps.findViewById<View>(R.id.purchase_transfer_amount_input) != null })
            steps.findViewById<TextInputView>(R.id.purchase_transfer_amount_input).setText("100")
            tapOn(steps, R.id.purchaseTransfertAmountValidateButton)
            assertTrue(texts(steps).toString(), idle { steps.findViewById<View>(R.id.purchase_transfert_confirmation_validate_button)?.isShown == true })
            assertTrue(texts(steps).containsAll(listOf(steps.getString(R.string.purchase_transfer_confirmation_amount_requested), "100,00")))
            tapOn(steps, R.id.purchase_transfert_confirmation_validate_button)
            assertTrue(idle { texts(steps).any { AppTestHarness.plain(it).startsWith("Votre transfert de 100,00 €") } })
            steps.finish()
        }
    }

    /** The split payment of the demo dashboard, cancelled: its screen closes with the cancellation result. */
    @Test
    fun theSplitPaymentsCancelIsConfirmed() {
        val detail = splitPayment()
        detail.findViewById<View>(R.id.payment_fraction_activity_cancel_refund).performClick()
        val popup = ShadowDialog.getLatestDialog()
        val texts = AppTestHarness.texts(popup.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(detail.getString(R.string.dialog_payment_refund_yes_button_text),
            detail.getString(R.string.dialog_payment_refund_no_button_text))))
        popup.findViewById<View>(R.id.confirmButton).performClick()
        assertTrue(idle { detail.isFinishing })
        assertEquals(18, shadowOf(detail).resultCode)
    }

    private fun splitPayment(): FragmentActivity {
        val dashboard = dashboard()
        // The dashboard builds its blocks when its data has loaded in the background, after it opens.
        val refunds = { dashboard.findViewById<RecyclerView>(R.id.refund_list_container) }
        assertTrue(idle { (refunds()?.childCount ?: 0) > 0 })
        refunds()!!.getChildAt(0).performClick()
        return AppTestHarness.follow(dashboard) as FragmentActivity
    }

    /** The parameters screen closes itself when the CPay app is not installed. */
    @Test fun cPayParametersClosesWithoutTheCPayApp() {
        AppTestHarness.demoLogin()
        val activity = AppTestHarness.start(CPayParametersActivity::class.java)
        assertTrue(activity.isFinishing)
    }

    @Test fun cPayMobilePaymentOpens() {
        AppTestHarness.demoLogin()
        val activity = AppTestHarness.start(CPayMobilePaymentActivity::class.java)
        AppTestHarness.idleUntil(2_000) { false }
        assertFalse(activity.isFinishing)
    }

    // Rules the card jobs rest on

    /** The features file that the splash reads (served by the stand-in server) offers the ceiling increase. */
    @Test
    fun theHubListsTheCeilingIncreaseWhenTheFeaturesOfferIt() {
        StandInServers.start()
        try {
            AppTestHarness.online()
            val hub = cardHub()
            assertTrue(texts(hub).toString(), idle { action(hub, R.string.card_hub_action_item_ceiling_increase_title)?.isEnabled == true })
        } finally {
            StandInServers.stop()
        }
    }

    /** Without an e-mail the settings ask for one, and the popup's button opens the e-mail editing page. */
    @Test
    fun withoutAnEmailThePopupOpensTheEmailEditingPage() {
        val settings = open(cardHub(), R.string.card_hub_action_item_cm_title) as FragmentActivity
        assertTrue(idle { views(settings.window.decorView).filterIsInstance<SwitchMaterial>().size == 5 })
        viewModel(settings, NewProfileViewModel::class.java).profileDataSubject.onNext(ProfileInfo())
        viewModel(settings, CardManagementViewModel::class.java).fetching.onNext(false)
        assertTrue(idle { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button).performClick()
        assertTrue(idle { destination(settings) == R.id.editingProfileNumEmailFragment })
    }

    @Test
    fun cancellingTheLockConfirmationLeavesTheCardUnlocked() {
        val settings = open(cardHub(), R.string.card_hub_action_item_cm_title)
        val lock = { views(settings.window.decorView).filterIsInstance<SwitchMaterial>().firstOrNull() }
        assertTrue(idle { lock()?.isEnabled == true })
        lock()!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(settings.getString(R.string.cm_dialog_lock_title), dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<View>(R.id.cancelButton).performClick()
        assertTrue(idle { lock()?.isChecked == false })
    }

    @Test
    fun anOpposedCardCanNoLongerBeOpposedFromTheHub() {
        val hub = cardHub() as FragmentActivity
        val opposition = { action(hub, R.string.card_hub_action_item_obstruct_title) }
        assertTrue(idle { opposition()?.isEnabled == true })
        val viewModel = viewModel(hub, CardHubViewModel::class.java)
        viewModel.cardsSubject.offer(viewModel.cardsSubject.value!!.map { it.copy(flagBlockCard = true) })
        viewModel.selectCard(0)
        assertTrue(idle { opposition()?.isEnabled == false })
        opposition()!!.performClick()
        assertEquals(null, AppTestHarness.nextStarted(hub))
    }

    @Test
    fun aFraudOnAnOpposedCardSkipsTheOppositionStepAndNoReasonGoesNowhere() {
        AppTestHarness.demoLogin()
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
    fun aSplitPaymentCanBeCancelledUpToNineDaysAfterItsEnd() {
        val detail = splitPayment()
        val viewModel = viewModel(detail, PaymentFractionDetailViewModel::class.java)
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

    /** A split payment without an end date is shown, with the cancel button. */
    @Test
    fun aSplitPaymentWithoutAnEndDateOffersTheCancel() {
        val detail = splitPayment()
        val viewModel = viewModel(detail, PaymentFractionDetailViewModel::class.java)
        assertTrue(idle { viewModel.loadingLiveData.value == false })
        viewModel.fractionLiveData.value = PaymentFraction(10, 1250f, null, 125f, Date(), 4, 125f, 0f, 0f, 500f, Date())
        assertEquals(detail.getString(R.string.cancel_refund),
            detail.findViewById<TextView>(R.id.payment_fraction_activity_cancel_refund).text.toString())
    }
}
