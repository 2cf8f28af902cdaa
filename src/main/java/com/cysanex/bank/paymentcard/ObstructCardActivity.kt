/*
 * Shows the card chosen for blocking in a one-item snapping carousel, along with the chosen
 * reason, and on confirmation sends the block request and waits for the outcome over EventBus.
 * onCreate reads the card and reason from intent extras, and refreshSessionData later fills the
 * carousel and reason label from them. Confirming shows a loading overlay and calls both
 * PaymentCardInteractor and the ObstructionTracker view model. A CardObstructionResponseEvent or
 * ErrorEvent, received on the main thread while the activity is resumed, opens the confirmation
 * screen or the phone fallback screen with request code 2. A cancelled result from either screen,
 * or the cancel button, finishes this activity.
 */
package com.cysanex.bank.paymentcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.cysanex.bank.R
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.cardmanagement.adapters.CardCarouselAdapter
import com.cysanex.bank.cardmanagement.carousel.CarouselProminentLayoutManager
import com.cysanex.bank.cardmanagement.carousel.SnapPositionListener
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.activity.BaseActivity.HeaderLevel
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.dto.ObstructionReason
import com.cysanex.bank.common.event.CardObstructionResponseEvent
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.interactor.paymentcard.PaymentCardInteractor
import com.cysanex.bank.contactaide.obstruction.PhoneObstructionActivity
import kotlinx.android.synthetic.main.obstruct_card_step2_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import java.util.Date

class ObstructCardActivity : BaseActivity() {

    private val scopeProvider = ScopeHolder()
    /**
     * The delegate calls createScope() while the object is being built, so scopeProvider must be
     * declared above this line; otherwise it would still be null when read.
     */
    private val viewModel: ObstructionTracker by createScope().viewModel(this)
    private fun createScope(): Scope = scopeProvider.scope

    private lateinit var snapHelper: SnapHelper
    private lateinit var cardPagerAdapterCard: CardCarouselAdapter
    private lateinit var carouselScrollListener: SnapPositionListener
    private lateinit var card: Card
    /**
     * Nullable because the extra may be absent; while it is null, confirming does nothing and the
     * reason label keeps its layout text.
     */
    private var obstructionReason : ObstructionReason? = null

    override fun getLayoutResId(): Int = R.layout.obstruct_card_step2_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Header
        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, R.string.header_payment_card, 0)

        snapHelper = LinearSnapHelper()

        // The adapter starts with no cards, and refreshSessionData fills it in. Tapping an item
        // smoothly scrolls the carousel to that position.
        cardPagerAdapterCard = CardCarouselAdapter(listOf(), { obstruction_card_step2_activity_card.smoothScrollToPosition(it) })

        val layoutManager = CarouselProminentLayoutManager(this)

        obstruction_card_step2_activity_card.layoutManager = layoutManager
        obstruction_card_step2_activity_card.adapter = cardPagerAdapterCard

        snapHelper.attachToRecyclerView(obstruction_card_step2_activity_card)
        snapHelper.findSnapView(layoutManager)
        // Each time the snap helper settles on an item, its position is passed to the adapter.
        carouselScrollListener = SnapPositionListener(snapHelper) { pos ->
            cardPagerAdapterCard.setPosition(pos)
        }
        obstruction_card_step2_activity_card.addOnScrollListener(carouselScrollListener)
        if (intent != null && intent.extras != null) {
            // The card extra is required, because `!!` throws when it is missing. The reason extra
            // is optional and may stay null.
            card = intent.extras!!.getParcelable("ONLINE_OBSTRUCTION_OBSTRUCTED_CARD")!!
            obstructionReason = (intent.extras!!.getSerializable("ONLINE_OBSTRUCTION_OBSTRUCTION_REASON") as ObstructionReason?)
        }
        step2ConfirmButton?.setOnClickListener { confirmObstruction() }
        step2CancelButton?.setOnClickListener { cancel() }
        onBackgroundHook()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so events posted while this screen is paused
        // are not delivered here.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun refreshSessionData() {
        // Always a single-item list with position 0, since this screen deals with only the one
        // card.
        cardPagerAdapterCard.updateCards(listOf(card), 0, true)

        obstructionReason?.let {
            step2_opposition_reason?.text = getString(it.labelId)
        }

    }

    private fun confirmObstruction() {
        // The whole block is skipped when no reason was passed.
        obstructionReason?.let {
            showLoading()
            PaymentCardInteractor.create().reportStolenCard (it.id,card.cardId,Date());
            viewModel.obstructCard(card.getObstructedCardId(baseContext), it)
        }
    }

    private fun showLoading() {
        // A clickable overlay consumes the touches, so the confirm and cancel buttons underneath
        // cannot be pressed again while the request is running. Nothing here hides it again.
        obstruct_card_step2_activity_loading_layout?.apply {
            visibility = View.VISIBLE
            isClickable = true
        }
    }
    /**
     * Reacts to any ErrorEvent by sending the user to the phone blocking screen, with an error
     * title and step description. Request code 2 routes its result through onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cardObstuctionResponseErrorReceived(exeptionRaised: ErrorEvent){

        val bundle = Bundle()
        bundle.putString("ONLINE_OBSTRUCTION_ERROR", getString(R.string.obstruction_unavailable_service_error))
        bundle.putString("ONLINE_OBSTRUCTION_ERROR_DESCRIPTION", getString(R.string.obstruction_steps_description))
        startActivityIfAllowed(PhoneObstructionActivity::class.java, bundle, 2)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cardObstuctionResponseReceived(cardObstructionResponseReceive: CardObstructionResponseEvent) {

        val bundle = Bundle()
        // The card is passed on as a copy with flagBlockCard set to true. The event's response
        // string becomes the reference shown on the next screen.
        bundle.putParcelable("ONLINE_OBSTRUCTION_OBSTRUCTED_CARD", card.copy(flagBlockCard=true))
        bundle.putString("ONLINE_OBSTRUCTION_OPPO_REF", cardObstructionResponseReceive.response)
        bundle.putSerializable("ONLINE_OBSTRUCTION_OBSTRUCTION_REASON", obstructionReason)
        startActivityIfAllowed(ObstructCardConfirmActivity::class.java, bundle, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result code is checked. Going back from a child activity returns
        // RESULT_CANCELED by default, so leaving either child screen also closes this one. Any
        // other result goes to the base class.
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun cancel() {
        // Tells the calling activity that the user backed out before confirming.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }


}
