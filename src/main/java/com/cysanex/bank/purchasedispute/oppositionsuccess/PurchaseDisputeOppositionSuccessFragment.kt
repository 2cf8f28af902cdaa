/*
 * Shows the confirmation screen after a purchase-dispute opposition succeeds, reading its data
 * from a view model shared through a Koin scope. On view creation it tags the screen for
 * analytics, sets up a card carousel and fills the date, reason and reference labels. The attached
 * disposable then subscribes to the selected-card stream and asks the view model to load cards,
 * and each emitted card refreshes the card label and carousel. The next button hands navigation
 * back to the view model and sends an analytics hit.
 */
package com.cysanex.bank.purchasedispute.oppositionsuccess

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.cardmanagement.adapters.CardCarouselAdapter
import com.cysanex.bank.cardmanagement.carousel.CarouselProminentLayoutManager
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.core.formatDate
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.observeOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.resolveTitle
import com.cysanex.bank.databinding.PurchaseDisputeOppositionSuccessBinding
import com.cysanex.bank.powertag.impl.tagScreen
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PurchaseDisputeOppositionSuccessFragment : BindingFragment<PurchaseDisputeOppositionSuccessBinding>(),
    ReactiveBehavior, NavigationControllerFactory {

    /**
     * Shared with the other dispute screens in the same Koin scope, so oppositionData and the
     * selected card set by earlier steps are visible here.
     */
    private val purchaseDisputeViewModel: PurchaseDisputeViewModel by scopedSharedViewModel(scope = getKoinScope())
    /**
     * Set in onViewCreated; onCardLoaded dereferences it, so card emissions must not arrive before
     * the view is created.
     */
    private lateinit var cardPagerAdapterCard: CardCarouselAdapter

    private val powerTagTracker: PowerTagActionTracker by inject { parametersOf(PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_SUCCESS) }

    /**
     * The navigation behaviour hides the navigation icon and passes a back listener that does
     * nothing.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@PurchaseDisputeOppositionSuccessFragment.toObserver(),
            createObserver(
                this@PurchaseDisputeOppositionSuccessFragment,
                purchaseDisputeViewModel,
                NavigationControllerOption(showNavigationIcon = false, backListener = {})
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        powerTagTracker.tagScreen()

        // Starts empty and is filled by onCardLoaded; the callback scrolls the list to whichever
        // index the adapter reports.
        cardPagerAdapterCard = CardCarouselAdapter(emptyList(), onCardPositionUpdate = { index ->
            binding.carouselRecyclerView.scrollToPosition(index)
        })

        binding.carouselRecyclerView.layoutManager =
            CarouselProminentLayoutManager(requireContext())

        binding.carouselRecyclerView.adapter = cardPagerAdapterCard

        // When there is no opposition data, the three labels are left as inflated.
        purchaseDisputeViewModel.oppositionData?.let {
            // Gives day/month/year, then "à", then the hour, a literal h and the minutes.
            binding.dateLabel.value = it.stealDate.formatDate("dd/MM/yyyy à HH'h'mm")
            binding.motifLabel.value = getString(it.reason.labelId)
            binding.refLabel.value = it.ref
        }
        binding.nextButton.setOnClickListener(::onOppositionConfirmClick)
    }

    override fun getBindingInflater() = PurchaseDisputeOppositionSuccessBinding::inflate

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Subscribing before loadCards lets a card pushed during loading reach onCardLoaded.
        compositeDisposable.add(
            purchaseDisputeViewModel.selectedCardSubject.observeOnMainThread()
                .doOnNext(::onCardLoaded).subscribeFlowable()
        )
        purchaseDisputeViewModel.loadCards()
    }

    override val layoutId: Int
        get() = R.layout.fragment_purchase_dispute_opposition_success

    private fun onOppositionConfirmClick(view: View) {
        purchaseDisputeViewModel.goToSelectOperation()
        // The hit carries a title resolved from the navigation controller for this fragment class.
        powerTagTracker.sendDisputeContestHit(findNavController().resolveTitle(PurchaseDisputeOppositionSuccessFragment::class))
    }

    private fun onCardLoaded(card: Card) {
        binding.cardLabel.value = card.getObstructedCardId(requireContext())
        // The carousel only ever holds the latest card, shown at position 0.
        cardPagerAdapterCard.updateCards(listOf(card), 0)
    }

    /**
     * Returns null, so no menu resource is supplied.
     */
    override val menuId: Int?
        get() = null

    companion object
}
