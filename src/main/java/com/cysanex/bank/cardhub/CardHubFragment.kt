/*
 * Shows the user's cards in a snapping horizontal carousel and, below it, the actions available
 * for the selected card. Scrolling the carousel reports the snapped index to the view model's
 * selectCard, which publishes selectedCard. The fragment reacts by lining the carousel and adapter
 * up with that card and rebuilding the action list. Updates from cardsSubject re-feed the carousel
 * while keeping the position of the current selection. The action list depends on both the
 * selected card and the ceiling-increase flag, and the scroll listener built in onViewCreated must
 * exist before onResume registers it.
 */
package com.cysanex.bank.cardhub

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.cardhub.adapters.CardHubActionAdapter
import com.cysanex.bank.cardhub.enums.CardHubAction
import com.cysanex.bank.cardmanagement.adapters.CardCarouselAdapter
import com.cysanex.bank.cardmanagement.carousel.CarouselProminentLayoutManager
import com.cysanex.bank.cardmanagement.carousel.SnapPositionListener
import com.cysanex.bank.cardmanagement.carousel.findSnapPosition
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.onMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.databinding.FragmentCardHubBinding
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.combineLatest
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class CardHubFragment :
    BindingFragment<FragmentCardHubBinding>(),
    ReactiveBehavior,
    NavigationControllerFactory {

    companion object
    private val viewModel by scopedSharedViewModel<CardHubViewModel>()
    private lateinit var snapHelper: PagerSnapHelper
    /**
     * The tracker is created with the purchase dispute menu screen as its parameter and is used
     * only when the purchase dispute action is tapped.
     */
    private val analytics by inject<PowerTagActionTracker>(parameters = { parametersOf(PowerTagScreen.PURCHASE_DISPUTE_MENU) })

    /**
     * Created in onViewCreated and registered in onResume, so it has to be set before the first
     * resume.
     */
    private lateinit var carouselScrollListener: SnapPositionListener
    private lateinit var cardPagerAdapterCard: CardCarouselAdapter
    /**
     * Replaced with a new instance each time the selected card or the ceiling flag changes.
     */
    private lateinit var cardHubActionAdapter: CardHubActionAdapter

    /**
     * Registers the fragment itself as a reactive observer, plus a navigation-controller observer
     * bound to the view model that shows the start navigation icon.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            this@CardHubFragment.toObserver(),
            createObserver(
                this@CardHubFragment,
                viewModel,
                NavigationControllerOption(showStartNavIcon = true)
            )
        )
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCardHubBinding = FragmentCardHubBinding::inflate

    override val layoutId: Int = R.layout.fragment_card_hub
    override val menuId: Int? = null

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps a single registration when the fragment is resumed more
        // than once, so one snap does not call selectCard twice.
        binding.carouselRecyclerView.removeOnScrollListener(carouselScrollListener)
        binding.carouselRecyclerView.addOnScrollListener(carouselScrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        snapHelper = PagerSnapHelper()
        // Starts empty because cards arrive later through cardsSubject. The adapter's position
        // callback smooth-scrolls the carousel to the index it reports.
        cardPagerAdapterCard = CardCarouselAdapter(
            emptyList(),
            onCardPositionUpdate = { binding.carouselRecyclerView.smoothScrollToPosition(it) }
        )
        val layoutManager = CarouselProminentLayoutManager(requireContext())

        binding.carouselRecyclerView.run {
            this.layoutManager = layoutManager
            adapter = cardPagerAdapterCard
            // Attaching the snap helper makes the carousel settle on one card at a time, which
            // findSnapPosition and the scroll listener depend on.
            snapHelper.attachToRecyclerView(this)
            snapHelper.findSnapView(layoutManager)
        }

        // Each snapped index goes to the view model, which resolves it to a card and emits
        // selectedCard only if that card differs from the current one.
        carouselScrollListener = SnapPositionListener(snapHelper) { index ->
            viewModel.selectCard(index)
        }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            viewModel.cardsSubject
                .onMainThread()
                .doOnNext {
                    // cardsSubject starts with an empty list, so this first runs with no cards.
                    onCardsChanged(it)
                }
                .subscribeFlowable()
        )

        compositeDisposable.add(
            viewModel.selectedCard
                .onMainThread()
                .doOnNext {
                    scrollToCard(it)
                }
                .subscribeFlowable()
        )

        // combineLatest emits nothing until both streams have a value. selectedCard has no
        // default, so no actions appear until a card is selected and the ceiling flag has been
        // pushed. After that, a change in either stream rebuilds the actions.
        compositeDisposable.add(
            // Pairs the selected card with the ceiling increase flag
            viewModel.selectedCard
                .combineLatest(viewModel.ceilingIncreaseSubject)
                .onMainThread()
                .doOnNext {
                    onSelectedCardChanged(it)
                }
                .subscribeFlowable()
        )
    }

    private fun onCardsChanged(cards: List<Card>) {
        val selectedCard = viewModel.selectedCard.value
        // The position is null when nothing is selected yet, and -1 when the previous selection is
        // not in the new list. Example: cards [A, B, C] with B selected gives 1.
        val selectedPosition = selectedCard?.let { cards.indexOf(it) }
        cardPagerAdapterCard.updateCards(cards = cards, position = selectedPosition, animate = true)
    }

    private fun scrollToCard(card: Card) {
        val cards = viewModel.cardsSubject.value ?: return
        val position = cards.indexOf(card)
        // Compares with the card that is already snapped so that a selection produced by the
        // user's own scroll causes no second jump. Only a mismatch moves the carousel.
        val currentPosition = snapHelper.findSnapPosition(binding.carouselRecyclerView)
        if (currentPosition != position) {
            binding.carouselRecyclerView.scrollToPosition(position)
        }
        // The adapter is given the position even when no scroll was needed.
        cardPagerAdapterCard.setPosition(newPosition = position)
    }

    private fun onSelectedCardChanged(pair: Pair<Card, Boolean>) {
        val card = pair.first
        val areCeilingEnabled = pair.second
        setupActions(card, areCeilingEnabled)
    }

    private fun setupActions(card: Card, areCeilingEnabled: Boolean) {
        // Starts from every CardHubAction. When the flag is false, CEILING_INCREASE is dropped,
        // and the rest are then ordered by their order value.
        val actions = CardHubAction.values().toMutableList()
        if (areCeilingEnabled.not()) {
            actions.remove(CardHubAction.CEILING_INCREASE)
        }
        actions.sortBy {
            it.order
        }
        cardHubActionAdapter = CardHubActionAdapter(
            context = requireContext(),
            cardHubAction = actions
        ) { action ->
            val intent = Intent(requireContext(), action.action)
            // Only the purchase dispute action is reported to analytics, tagged with this class's
            // simple name and the action's localized title.
            if (action == CardHubAction.PURCHASE_DISPUTE) analytics.sendDisputeMenuHit(
                CardHubFragment::class.java.simpleName,
                getString(CardHubAction.PURCHASE_DISPUTE.titleId)
            )
            requireActivity().startActivity(intent)
        }

        // A blocked card keeps these two actions in the list but disabled.
        if (card.flagBlockCard) {
            cardHubActionAdapter.setActionEnabled(CardHubAction.CARD_OBSTRUCTION, false)
            cardHubActionAdapter.setActionEnabled(CardHubAction.CARD_MANAGEMENT, false)
        }
        // Only checked when the action is present. It stays listed but is disabled unless the card
        // is active and not blocked.
        if (areCeilingEnabled) {
            cardHubActionAdapter.setActionEnabled(CardHubAction.CEILING_INCREASE, card.isActiveAndNotBlocked())
        }

        binding.actionRecyclerView.run {
            // A new layout manager and adapter are set on every rebuild.
            layoutManager = LinearLayoutManager(this@CardHubFragment.context)
            adapter = cardHubActionAdapter
        }
    }
}
