/*
 * Shows the user's payment cards in a snapping carousel and lets them pick one card to obstruct.
 * On resume the activity registers with EventBus, and fetchPaymentCards asks PaymentCardInteractor
 * for the cards. The answer arrives as a CardsLoadedEvent or an ErrorEvent on the main thread.
 * When a card snaps into place, refreshCardSelection clears the previous choice and calls
 * showCard. showCard adds the active or inactive fragment set and animates the panel visibilities.
 * When that animation ends, the continue button is wired to launch ObstructCardActivity with the
 * chosen reason and card. Error responses and cancelled child screens are routed to
 * PhoneObstructionActivity or end this activity.
 */
package com.cysanex.bank.paymentcard.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.cardmanagement.adapters.CardCarouselAdapter
import com.cysanex.bank.cardmanagement.carousel.CarouselProminentLayoutManager
import com.cysanex.bank.cardmanagement.carousel.SnapPositionListener
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.core.AnimatableConstraintSet
import com.cysanex.bank.common.dto.ObstructionReason
import com.cysanex.bank.common.dto.PaymentCardsDTO
import com.cysanex.bank.common.dto.ResponseCode
import com.cysanex.bank.common.event.CardsLoadedEvent
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.interactor.paymentcard.PaymentCardInteractor
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.view.CustomButton
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.contactaide.obstruction.PhoneObstructionActivity
import com.cysanex.bank.paymentcard.ObstructCardActivity
import com.cysanex.bank.paymentcard.callback.ActiveButtonsListener
import com.cysanex.bank.paymentcard.callback.CardNumberListener
import com.cysanex.bank.paymentcard.callback.ObstructionReasonListener
import com.cysanex.bank.paymentcard.callback.ReferenceProvider
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives callbacks through four interfaces: reason choice, button clicks, reference text
 * requests and phone number choice. Each override below is the entry point for one of those
 * callbacks.
 */
class CardSelectionActivity : BaseActivity,
                                              ObstructionReasonListener, ActiveButtonsListener, ReferenceProvider, CardNumberListener {
    /**
     * Each fragment is created once, on first access, and the same instance is reused every time
     * the selected card changes; resetState and showCardDetails act on these instances.
     */
    private val activeButtonsFragment by lazy { ActiveButtonsFragment.newInstance() }
    private val inactiveButtonsFragment by lazy { InactiveButtonsFragment.newInstance() }
    private val activeDetailFragment by lazy { ReasonFragment.newInstance() }
    private val inactiveReferenceFragment by lazy { ReferenceFragment.newInstance() }
    private val inactiveDetailFragment by lazy { InactiveDetailFragment.newInstance() }
    /**
     * Set to true by onCreate when openConnectScreen() returns true, and by a non-cancelled result
     * for request code 1; loadSessionFlags reads it to decide whether to fetch cards again.
     */
    private var shouldReload: Boolean = false
    private lateinit var snapHelper: SnapHelper
    private lateinit var carouselScrollListener: SnapPositionListener
    private val displayMetrics: DisplayMetrics = DisplayMetrics()
    /**
     * Holds the last number passed to onCardNumberSelected; onCallPermissionGranted shows it in
     * the call dialog.
     */
    private var phoneNumber: String = ""
    /**
     * True when the last CardsLoadedEvent held more than one card; it drives the title text and
     * whether the tab selector is shown.
     */
    private var hasMultipleCards: Boolean = false
    /**
     * Copied from the loaded DTO; the step lines appear only when this is true.
     */
    private var containsObstructableCards: Boolean = false
    private lateinit var cardPagerAdapter: CardCarouselAdapter
    /**
     * Null until a reason is picked, and reset to null on every card change; it is sent as a
     * serializable extra when continue is clicked.
     */
    private var obstructionReason: ObstructionReason? = null

    constructor() {
    }

    /**
     * The continue button is enabled even when the reason passed in is null.
     */
    override fun onReasonSelected(obstructionReason: ObstructionReason?) {
        this.obstructionReason = obstructionReason
        activeButtonsFragment.enableContinueButton()
    }

    /**
     * A null card, for example when the adapter has nothing selected, leaves the screen unchanged.
     * On tablets the content_layout animation runs, otherwise the container_layout animation runs,
     * and each handles both active and inactive cards. The loading overlay is hidden only when
     * either animation ends.
     */
    private fun showCard(cardDTO: Card?) {
        if (cardDTO != null) {
            showCardState(cardDTO)
            val title = findViewById<CustomFontTextView>(ViewIds.card_selection_title)
            title.setText(getSelectionTitle(cardDTO))
            if (isTablet) {
                transitionToActiveCard(cardDTO)
            } else {
                transitionToInactiveCard(cardDTO)
            }
        }
    }

    /**
     * Returns the reference code of the card now selected in the carousel, or null when no card is
     * selected.
     */
    public override fun getReferenceText(): String? {
        val card: Card? = cardPagerAdapter.getSelectedCard()
        return if (card != null) card.blockReferenceCode else null
    }

    /**
     * Example: one active card gives the single-card title, two or more cards with an active one
     * selected give the multiple-cards title, and any inactive card gives the blocked title
     * whatever the card count.
     */
    private fun getSelectionTitle(cardDTO: Card): String {
        return if (!hasMultipleCards && cardDTO.isActive) {
            getString(R.string.single_card_selection_title)
        } else {
            if (hasMultipleCards && cardDTO.isActive) {
                getString(R.string.multiple_cards_selection_title)
            } else {
                getString(R.string.blocked_card_selection_title)
            }
        }
    }

    override fun onNewCardClicked() {
        DialogHelper.showNewCardCommandDialog(this)
    }

    /**
     * MANY_HOLDERS and INCOMPATIBLE_CARDS give the same title and message, and NO_CARD_PASS swaps
     * only the message. Every other code gets the unavailable-service title with the steps
     * description.
     */
    private fun getObstructionMessages(responseCode: ResponseCode): Pair<String?, String?> {
        val errorTitle: String?
        val errorMessage: String?
        when (responseCode) {
            ResponseCode.MANY_HOLDERS -> {
                errorTitle = getString(R.string.obstruction_request_can_not_be_treated)
                errorMessage = getString(R.string.obstruction_steps_description)
            }
            ResponseCode.NO_CARD_PASS -> {
                errorTitle = getString(R.string.obstruction_request_can_not_be_treated)
                errorMessage = getString(R.string.obstruction_no_carte_pass_error)
            }
            ResponseCode.INCOMPATIBLE_CARDS -> {
                errorTitle = getString(R.string.obstruction_request_can_not_be_treated)
                errorMessage = getString(R.string.obstruction_steps_description)
            }
            else -> {
                errorTitle = getString(R.string.obstruction_unavailable_service_error)
                errorMessage = getString(R.string.obstruction_steps_description)
            }
        }
        return Pair(errorTitle, errorMessage)
    }

    /**
     * Uses request code 2; onActivityResult ends this activity if that screen comes back with
     * RESULT_CANCELED.
     */
    private fun startPhoneObstruction(errorTitle: String?, errorMessage: String?) {
        val data = Bundle()
        data.putString("ONLINE_OBSTRUCTION_ERROR", errorTitle)
        data.putString("ONLINE_OBSTRUCTION_ERROR_DESCRIPTION", errorMessage)
        startActivityIfAllowed(PhoneObstructionActivity::class.java, data, 2)
    }

    /**
     * Both active fragments are added in one transaction. The isAdded check on the buttons
     * fragment guards the detail fragment too, so later calls do nothing.
     */
    private fun showActiveFragments() {
        if (!activeButtonsFragment.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.card_active_detail, activeDetailFragment)
            transaction.add(R.id.card_active_buttons, activeButtonsFragment)
            transaction.commit()
        }
    }

    /**
     * Adds only the fragment set that matches the card's state; the set not needed is hidden by
     * the visibility changes in the transition methods.
     */
    private fun showCardState(cardDTO: Card) {
        if (cardDTO.isActive) {
            showActiveFragments()
        } else {
            showInactiveFragments()
        }
    }

    /**
     * Adds the reference, detail and buttons fragments for an inactive card in one transaction,
     * guarded by the buttons fragment's isAdded flag in the same way.
     */
    private fun showInactiveFragments() {
        if (!inactiveButtonsFragment.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.card_inactive_reference, inactiveReferenceFragment)
            transaction.add(R.id.card_inactive_detail, inactiveDetailFragment)
            transaction.add(R.id.card_inactive_buttons, inactiveButtonsFragment)
            transaction.commit()
        }
    }

    /**
     * resetState runs first so that a reason and continue listener chosen for the previous card
     * cannot carry over to the newly snapped card.
     */
    private fun refreshCardSelection() {
        resetState()
        showCard(cardPagerAdapter.getSelectedCard())
    }

    public override fun onCardNumberSelected(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    /**
     * The same stored number is passed as both dialog arguments.
     */
    public override fun onCallPermissionGranted() {
        DialogHelper.showErrorWithCallDialog(this, phoneNumber, phoneNumber)
    }

    /**
     * Clears the stored reason and the fragment's selection, disables continue and drops its
     * listener. setupContinueButton attaches a new listener only after the next transition ends.
     */
    private fun resetState() {
        obstructionReason = null
        activeDetailFragment.clearReasonSelection()
        activeButtonsFragment.disableContinueButton()
        activeButtonsFragment.setContinueClickListener(null)
    }

    public override fun getLayoutResId(): Int =
        R.layout.obstruct_card_step1_activity

    /**
     * Fetches cards only when shouldReload was set by onCreate or by a returning request-1 screen.
     */
    public override fun loadSessionFlags() {
        super.loadSessionFlags()
        if (shouldReload) {
            fetchPaymentCards()
        }
    }

    public override fun onBackToHomeClicked() {
        finishWithCode4()
    }

    public override fun refreshSessionData() {}

    /**
     * The overlay stays up until one of the card transitions ends; the cards arrive later through
     * paymentCardsReceived or paymentCardsErrorReceived.
     */
    private fun fetchPaymentCards() {
        showLoadingOverlay()
        PaymentCardInteractor.create().loadObstructableCards()
    }

    /**
     * Animates the container_layout panels. ChangeBounds moves the three inactive panels, and Fade
     * covers all five panels.
     */
    private fun transitionToInactiveCard(cardDTO: Card) {
        val rootLayout = findViewById<ConstraintLayout>(ViewIds.container_layout) as ConstraintLayout
        val transitionSet = TransitionSet()
        val primaryTransition = androidx.transition.ChangeBounds()
        primaryTransition.addTarget(R.id.card_inactive_reference)
        primaryTransition.addTarget(R.id.card_inactive_detail)
        primaryTransition.addTarget(R.id.card_inactive_buttons)
        transitionSet.addTransition(primaryTransition)
        val secondaryTransition = androidx.transition.Fade()
        secondaryTransition.addTarget(R.id.card_inactive_reference)
        secondaryTransition.addTarget(R.id.card_inactive_detail)
        secondaryTransition.addTarget(R.id.card_inactive_buttons)
        secondaryTransition.addTarget(R.id.card_active_detail)
        secondaryTransition.addTarget(R.id.card_active_buttons)
        transitionSet.addTransition(secondaryTransition)
        // When the animation ends, the continue button is wired for this card, the reference text
        // is shown and the loading overlay is hidden.
        transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) {
                showCardDetails(cardDTO)
                hideLoadingOverlay()
            }

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        })
        // beginDelayedTransition must be called before applyToLayout, so that the framework
        // records the current layout and animates the changes; called in the other order, the
        // changes would apply without animation.
        TransitionManager.beginDelayedTransition(rootLayout, transitionSet)

        val container = AnimatableConstraintSet(rootLayout)

        // Each boolean decides whether a panel is shown or set to goneVisibility. Example: an
        // inactive card with an empty reference code shows the inactive detail and buttons but not
        // the reference panel.
        container.visibilitySetter(R.id.card_inactive_reference, !cardDTO.isActive && cardDTO.blockReferenceCode.length != 0).setVisibility(container.goneVisibility)
        container.visibilitySetter(R.id.card_inactive_detail, !cardDTO.isActive).setVisibility(container.goneVisibility)
        container.visibilitySetter(R.id.card_inactive_buttons, !cardDTO.isActive).setVisibility(container.goneVisibility)
        container.visibilitySetter(R.id.card_active_detail, cardDTO.isActive).setVisibility(container.goneVisibility)
        container.visibilitySetter(R.id.card_active_buttons, cardDTO.isActive).setVisibility(container.goneVisibility)

        container.applyToLayout()

        // A separate transition on content_layout fades the step lines. step_line_1 is shown for
        // an active card and step_line_3 for an inactive one, and neither is shown when no
        // obstructable cards were loaded.
        val lineRootLayout = findViewById<ConstraintLayout>(ViewIds.content_layout)
        val lineTransitionSet = TransitionSet()
        val lineTransition = androidx.transition.Fade()
        lineTransition.addTarget(R.id.step_line_1)
        lineTransition.addTarget(R.id.step_line_3)
        lineTransitionSet.addTransition(lineTransition)
        TransitionManager.beginDelayedTransition(lineRootLayout, lineTransitionSet)
        val lineContainer = AnimatableConstraintSet(lineRootLayout)
        lineContainer.visibilitySetter(R.id.step_line_1, containsObstructableCards && cardDTO.isActive).setVisibility(lineContainer.goneVisibility)
        lineContainer.visibilitySetter(R.id.step_line_3, containsObstructableCards && !cardDTO.isActive).setVisibility(lineContainer.goneVisibility)

        lineContainer.applyToLayout()
    }

    /**
     * A cancel on request code 1, 2, 4 or 5 ends this activity. A non-cancelled request 1 only
     * flags a reload, which loadSessionFlags performs. Example: request 5 returning RESULT_OK is
     * passed on to super.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        } else if (requestCode == 1 && resultCode != Activity.RESULT_CANCELED) {
            shouldReload = true
        } else if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        } else if (requestCode == 2 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        } else if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills displayMetrics with the default display's metrics.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        setHeaderLevel(BaseActivity.HeaderLevel.OTHERLEVEL_CONNECTED, R.string.header_payment_card, 0)
        if (openConnectScreen()) {
            shouldReload = true
        }
        // PagerSnapHelper makes each fling settle on exactly one card, which is what makes a
        // single selected position meaningful.
        snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        // The adapter starts empty until paymentCardsReceived fills it. Its callback scrolls the
        // pager to the tapped position, and position!! throws if the callback receives null.
        cardPagerAdapter = CardCarouselAdapter(emptyList(), { position -> findViewById<RecyclerView>(ViewIds.card_view_pager).smoothScrollToPosition(position!!.toInt()) })
        val layoutManager = CarouselProminentLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.card_view_pager).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(ViewIds.card_view_pager).setAdapter(cardPagerAdapter)
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(ViewIds.card_view_pager))
        snapHelper.findSnapView(layoutManager)
        carouselScrollListener = SnapPositionListener(snapHelper, { position ->
            // Select the snapped card after a short delay
            val handler = Handler(Looper.getMainLooper())
            // Each snap posts its own delayed task and none is cancelled, so several quick snaps
            // each update the position and refresh the selection in turn.
            handler.postDelayed({
                cardPagerAdapter.setPosition(position.toInt())
                refreshCardSelection()
            }, 150)
        })
        // onStart removes and re-adds this same listener. Because onStart follows onCreate, the
        // listener ends up registered only once.
        findViewById<RecyclerView>(ViewIds.card_view_pager).addOnScrollListener(carouselScrollListener)
        onBackgroundHook()
    }

    /**
     * Unregistering here means events posted while the activity is paused are not delivered to its
     * subscriber methods.
     */
    public override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    public override fun onResume() {
        // Registration comes before super.onResume, so the @Subscribe methods can receive events
        // from then on.
        EventBus.getDefault().register(this)
        super.onResume()
    }

    public override fun onStart() {
        super.onStart()
        val pager = findViewById<RecyclerView>(ViewIds.card_view_pager)
        pager.removeOnScrollListener(carouselScrollListener)
        pager.addOnScrollListener(carouselScrollListener)
    }

    public override fun onStop() {
        super.onStop()
        // Pairs with onStart, so the carousel stops reacting to snaps while the activity is not
        // visible.
        findViewById<RecyclerView>(ViewIds.card_view_pager).removeOnScrollListener(carouselScrollListener)
    }

    /**
     * Called from both transition listeners once the animation ends, so the fragments' views exist
     * when the button is looked up.
     */
    fun showCardDetails(cardDTO: Card) {
        setupContinueButton(cardDTO)
        inactiveReferenceFragment.showReferenceText()
    }

    private fun setupContinueButton(cardDTO: Card) {
        if (cardDTO.isActive) {
            // If the active buttons fragment has no view yet, continueBtn is null and no click
            // listener is attached.
            val continueBtn = activeButtonsFragment.view?.findViewById<View>(ViewIds.btn_continue) as CustomButton?
            if (continueBtn != null) {
                continueBtn.setOnClickListener(object : View.OnClickListener {
                    public override fun onClick(view: View) {
                        val data = Bundle()
                        data.putSerializable("ONLINE_OBSTRUCTION_OBSTRUCTION_REASON", obstructionReason)
                        data.putParcelable("ONLINE_OBSTRUCTION_OBSTRUCTED_CARD", cardDTO)
                        // The bundle carries the reason, which may still be null, and the card;
                        // request code 5 makes a cancel end this activity.
                        startActivityIfAllowed(ObstructCardActivity::class.java, data, 5)
                    }
                })
            }
        } else {
            // For an inactive card, the active continue button's listener is cleared through the
            // fragment.
            activeButtonsFragment.setContinueClickListener(null)
        }
    }

    private fun showLoadingOverlay() {
        val overlay = findViewById<View>(ViewIds.obstruct_card_step1_activity_loading_layout)
        if (overlay != null) {
            // A visible, clickable overlay takes the touches, so the views underneath cannot be
            // used while loading.
            overlay.setVisibility(View.VISIBLE)
            overlay.setClickable(true)
        }
    }

    private fun hideLoadingOverlay() {
        val overlay = findViewById<View>(ViewIds.obstruct_card_step1_activity_loading_layout)
        if (overlay != null) {
            overlay.setVisibility(View.GONE)
            overlay.setClickable(false)
        }
    }

    /**
     * Animates content_layout for the tablet path. ChangeBounds moves the pager, the
     * userNameContinueButton view and the reference panel, and Fade covers the remaining panels
     * and step lines.
     */
    private fun transitionToActiveCard(cardDTO: Card) {
        val rootLayout = findViewById<ConstraintLayout>(ViewIds.content_layout)
        val transitionSet = TransitionSet()
        val primaryTransition = androidx.transition.ChangeBounds()
        primaryTransition.addTarget(R.id.card_view_pager)
        primaryTransition.addTarget(R.id.userNameContinueButton)
        primaryTransition.addTarget(R.id.card_inactive_reference)
        transitionSet.addTransition(primaryTransition)
        val secondaryTransition = androidx.transition.Fade()
        secondaryTransition.addTarget(R.id.card_inactive_detail)
        secondaryTransition.addTarget(R.id.card_inactive_buttons)
        secondaryTransition.addTarget(R.id.card_active_detail)
        secondaryTransition.addTarget(R.id.card_active_buttons)
        secondaryTransition.addTarget(R.id.width_center)
        secondaryTransition.addTarget(R.id.step_line_1)
        secondaryTransition.addTarget(R.id.step_line_1)
        secondaryTransition.addTarget(R.id.step_line_3)
        transitionSet.addTransition(secondaryTransition)
        transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) {
                showCardDetails(cardDTO)
                hideLoadingOverlay()
            }

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        })
        TransitionManager.beginDelayedTransition(rootLayout, transitionSet)

        val container = AnimatableConstraintSet(rootLayout)

        // width_center is paired with alpha 0.6, depending on whether the card is active.
        container.alphaSetter(R.id.width_center, cardDTO.isActive).setAlpha(0.6f)
        container.visibilitySetter(R.id.step_line_3, containsObstructableCards && !cardDTO.isActive).setVisibility(container.goneVisibility)
        // length > 0 gives the same condition as the length != 0 check in
        // transitionToInactiveCard.
        container.visibilitySetter(R.id.card_inactive_reference, !cardDTO.isActive && cardDTO.blockReferenceCode.length > 0).setVisibility(container.goneVisibility)
        container.visibilitySetter(R.id.card_inactive_detail, !cardDTO.isActive).setVisibility(container.goneVisibility)
        container.visibilitySetter(R.id.card_inactive_buttons, !cardDTO.isActive).setVisibility(container.goneVisibility)
        container.visibilitySetter(R.id.step_line_1, containsObstructableCards && cardDTO.isActive).setVisibility(container.goneVisibility)
        container.visibilitySetter(R.id.card_active_detail, cardDTO.isActive).setVisibility(container.goneVisibility)
        container.visibilitySetter(R.id.card_active_buttons, cardDTO.isActive).setVisibility(container.goneVisibility)
        // These two views use invisibleVisibility rather than goneVisibility for their off state.
        container.visibilitySetter(R.id.width_center, cardDTO.isActive).setVisibility(container.invisibleVisibility)
        // The userNameContinueButton view's visibility depends on whether the adapter has a
        // selected card, not on the card passed in.
        container.visibilitySetter(R.id.userNameContinueButton, cardPagerAdapter.getSelectedCard() == null).setVisibility(container.invisibleVisibility)
        container.applyToLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paymentCardsErrorReceived(exeptionRaised: ErrorEvent) {
        // The payload is cast to PaymentCardsDTO, so an ErrorEvent with any other payload type
        // throws here.
        val paymentCards = exeptionRaised.payload as PaymentCardsDTO
        // If handleDtoResult returns true, the fixed cannot-be-treated pair is sent. If it returns
        // false, AUTODISCONNECTED shows a popin, and other codes are mapped unless the default
        // error applies, in which case null is passed for both texts. Example: NO_CARD_PASS, with
        // both checks false, opens the phone screen with the no-card-pass message.
        if (!handleDtoResult(paymentCards)) {
            if (paymentCards.responseCode == ResponseCode.AUTODISCONNECTED) {
                DialogHelper.showPopinMessage(this, paymentCards.getMessage())
            } else if (!shouldUseDefaultError()) {
                val error = getObstructionMessages(paymentCards.responseCode)
                startPhoneObstruction(error.first, error.second)
            } else {
                startPhoneObstruction(null, null)
            }
        } else {
            startPhoneObstruction(getString(R.string.obstruction_request_can_not_be_treated), getString(R.string.obstruction_steps_description))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paymentCardsReceived(paymentCardsReceived: CardsLoadedEvent) {
        val paymentCards = paymentCardsReceived.paymentCards
        // Example: a single card gives hasMultipleCards false, so the tab selector is hidden and
        // an active card shows the single-card title.
        hasMultipleCards = paymentCards.cards.size > 1
        val actionButton = findViewById<TabLayout>(ViewIds.card_view_pager_selector) as TabLayout
        actionButton.visibility = if (!hasMultipleCards) View.GONE else View.VISIBLE
        containsObstructableCards = paymentCards.containsObstructableCards
        // The carousel is refilled here; no card is selected directly, and showCard runs only from
        // the snap listener.
        cardPagerAdapter.updateCards(paymentCards.cards)
    }
}
