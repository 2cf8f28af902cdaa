/*
 * Drives the screen where the user picks a card from a snapping carousel and describes why a
 * purchase is disputed: either fraud, or a mistaken charge with a category, an option from a list,
 * or free text. Clicks and text edits go into the screen's own view model, while cards and the
 * chosen card live in a shared dispute view model. attachDisposable subscribes to both models'
 * streams and the update methods copy each emitted value back into the views, so the views show
 * view model state rather than keeping their own. Card selection runs both ways: a carousel snap
 * calls selectCard, and selectedCardSubject scrolls the carousel. onViewCreated must run before
 * onStart and onResume, which read lateinit fields it sets.
 */
package com.cysanex.bank.purchasedispute.reason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.cysanex.bank.R
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.cardmanagement.adapters.CardCarouselAdapter
import com.cysanex.bank.cardmanagement.carousel.CarouselProminentLayoutManager
import com.cysanex.bank.cardmanagement.carousel.SnapPositionListener
import com.cysanex.bank.cardmanagement.carousel.findSnapPosition
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.clearText
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.utils.resolveTitle
import com.cysanex.bank.databinding.PurchaseDisputeReasonBinding
import com.cysanex.bank.powertag.impl.trackScreen
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import com.cysanex.bank.purchasedispute.enums.DisputeNature
import com.cysanex.bank.purchasedispute.enums.MistakenMotif
import com.cysanex.bank.purchasedispute.models.MistakenMotifOption
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_purchase_dispute_reason.purchaseDisputeSpinner
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PurchaseDisputeReasonFragment : BindingFragment<PurchaseDisputeReasonBinding>(),
    ReactiveBehavior, NavigationControllerFactory {

    companion object;

    private lateinit var snapHelper: PagerSnapHelper
    private lateinit var carouselScrollListener: SnapPositionListener
    private lateinit var cardPagerAdapterCard: CardCarouselAdapter
    private lateinit var mistakenMotifTitlesList: List<String>
    private lateinit var mistakenOptionAdatper: ReasonAdapter

    /**
     * Scoped to the hosting activity, so the card list, the selected card and the dispute handed
     * over by onDisputeSelected are held outside this fragment.
     */
    private val purchaseDisputeViewModel: PurchaseDisputeViewModel by scopedSharedViewModel(
        getKoinScope(),
        viewModelStoreOwnerProvider = { activity as ViewModelStoreOwner }
    )

    /**
     * Screen-local state: dispute nature, category, option, free text and whether the form can be
     * submitted.
     */
    private val viewModel: PurchaseDisputeReasonViewModel by getKoinScope().viewModel(this)

    private val powerTagTracker: PowerTagActionTracker by inject {
        parametersOf(PowerTagScreen.PURCHASE_DISPUTE_REASON)
    }

    /**
     * Pressing back finishes the whole activity instead of only leaving this screen.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(
                this@PurchaseDisputeReasonFragment,
                purchaseDisputeViewModel,
                NavigationControllerOption(
                    backListener = { requireActivity().finish() }
                )
            )
        )
    }

    override fun getObservers(): List<LifecycleObserver> {
        return behaviors
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the dropdown adapter on every start, not only in onViewCreated; this depends on
        // mistakenMotifTitlesList having been set there first.
        populateMistakenSpinner(mistakenMotifTitlesList)

        // Cards are requested again on every start; the result comes back through cardsSubject and
        // updateCards, not as a return value.
        purchaseDisputeViewModel.loadCards()
    }

    override fun onResume() {
        super.onResume()

        binding.carouselRecyclerView.apply {
            // Removing first keeps exactly one registration across repeated resumes; otherwise
            // every resume would add another listener and each snap would call selectCard once per
            // listener.
            removeOnScrollListener(carouselScrollListener)
            addOnScrollListener(carouselScrollListener)
            requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        powerTagTracker.trackScreen()

        // Created before carouselScrollListener, which needs it to find the snapped position.
        snapHelper = PagerSnapHelper()

        // The carousel
        val carouselLayoutManager = CarouselProminentLayoutManager(requireContext())
        // Starts with no cards; updateCards fills it once cardsSubject emits.
        cardPagerAdapterCard = CardCarouselAdapter(
            cards = emptyList(),
            onCardPositionUpdate = {
                binding.carouselRecyclerView.smoothScrollToPosition(it)
            })
        binding.carouselRecyclerView.apply {
            layoutManager = carouselLayoutManager
            adapter = cardPagerAdapterCard
        }

        snapHelper.run {
            // Attaching makes the carousel settle on one card at a time; the view returned by
            // findSnapView is not used.
            attachToRecyclerView(binding.carouselRecyclerView)
            findSnapView(carouselLayoutManager)
        }

        // Reports the new snapped index to the shared model, which emits on selectedCardSubject
        // and so reaches updateSelectedCard.
        carouselScrollListener =
            SnapPositionListener(snapHelper = snapHelper, positionChanged = {
                purchaseDisputeViewModel.selectCard(it)
            })

        // The mistaken motif
        mistakenMotifTitlesList = MistakenMotif.values().map { getString(it.title) }
        populateMistakenSpinner(mistakenMotifTitlesList)

        // The mistaken options
        mistakenOptionAdatper =
            ReasonAdapter(requireContext(), arrayListOf()) { opt, isChecked ->
                if (isChecked) {
                    // Only checked events are forwarded, so unchecking an option never clears the
                    // selection from here.
                    viewModel.selectOption(opt)
                }
            }

        // The user behavior
        binding.mistakenRadioButtonLayout.setOnClickListener {
            viewModel.setOperationType(DisputeNature.MISTAKEN)
        }

        binding.fraudRadioButtonLayout.setOnClickListener {
            viewModel.setOperationType(DisputeNature.FRAUD)
        }

        binding.purchaseDisputeMenu.setOnItemClickListener { _, _, position, _ ->
            viewModel.selectCategoryByIndex(position)
        }

        binding.motifTextInput.setOnTextChangedListener {
            viewModel.setOtherText(it)
        }

        binding.nextButton.setOnClickListener {
            // The shared model receives whatever buildState returns, null included; the analytics
            // hit is sent only when the state and its type value are both non-null, using the
            // title the nav controller resolves for this screen.
            purchaseDisputeViewModel.onDisputeSelected(viewModel.buildState())
            viewModel.buildState()?.type?.value?.let {
                powerTagTracker.sendDisputeReasonHit(
                    findNavController().resolveTitle(PurchaseDisputeReasonFragment::class),
                    it
                )
            }
        }

        binding.mistakenOptionRecyclerView.apply {
            adapter = mistakenOptionAdatper
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    override val menuId: Int? get() = R.menu.cbank_close_menu_black

    override val layoutId: Int get() = R.layout.fragment_purchase_dispute_reason

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PurchaseDisputeReasonBinding =
        PurchaseDisputeReasonBinding::inflate

    /**
     * All streams are observed on the main thread because their handlers touch views, and all go
     * into the one composite so they are disposed together.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            purchaseDisputeViewModel.cardsSubject.flowableOnMainThread()
                .doOnNext { updateCards(it) }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            purchaseDisputeViewModel.selectedCardSubject.flowableOnMainThread()
                .doOnNext { updateSelectedCard(it) }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            viewModel.operationType.flowableOnMainThread()
                .doOnNext { updateOperationType(it) }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            viewModel.isMistaken.flowableOnMainThread()
                .doOnNext { updateMistakenSpinnerVisibility(it) }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            viewModel.selectedCategory.flowableOnMainThread()
                .doOnNext { updateMistakenMotif(it) }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            viewModel.options.flowableOnMainThread()
                .doOnNext { updateMistakenOptions(it) }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            viewModel.isOtherSelected.flowableOnMainThread()
                .doOnNext { updateOtherValueVisibility(it) }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            viewModel.otherText.flowableOnMainThread()
                .doOnNext { updateOtherValue(it) }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            viewModel.canSubmit.flowableOnMainThread()
                .doOnNext { updateContinueEnabled(it) }
                .subscribeFlowable()
        )
    }

    private fun updateCards(cards: List<Card>) {
        // Null when nothing is selected yet, and -1 when the selected card is not in the new list,
        // since indexOf finds no match.
        val currentPosition = purchaseDisputeViewModel.selectedCardSubject.value?.let {
            cards.indexOf(it)
        }

        cardPagerAdapterCard.updateCards(
            cards,
            currentPosition,
            true
        )
    }

    private fun updateSelectedCard(card: Card) {
        // Before any card list has arrived there is no position to show, so the selection is
        // ignored.
        val cards = purchaseDisputeViewModel.cardsSubject.value ?: return
        val position = cards.indexOf(card)
        // Jumps only when the carousel is not already snapped there, so a selection that came from
        // the user's own scroll does not move the carousel again; scrollToPosition moves without
        // animation.
        if (snapHelper.findSnapPosition(binding.carouselRecyclerView) != position) {
            binding.carouselRecyclerView.scrollToPosition(position)
        }

        cardPagerAdapterCard.setPosition(position)
    }

    private fun updateOperationType(type: DisputeNature?) {
        // A null type leaves both options unchecked.
        binding.mistakenRadioButtonLayout.isChecked = type == DisputeNature.MISTAKEN
        binding.fraudRadioButtonLayout.isChecked = type == DisputeNature.FRAUD
    }

    private fun updateMistakenSpinnerVisibility(visible: Boolean) {
        binding.purchaseDisputeSpinner.isVisible = visible
    }

    private fun updateMistakenMotif(motif: Optional<MistakenMotif>) {
        if (motif.isEmpty()) {
            // An empty motif clears the visible text instead of selecting an index.
            binding.purchaseDisputeMenu.clearText()
        } else {
            // The index comes from MistakenMotif.values(), matching the order the dropdown titles
            // were built in.
            binding.purchaseDisputeMenu.setSelection(MistakenMotif.values().toList()
                .indexOf(motif.getOrNull()))
        }

        // The option list hides only for Other, where free text is used instead; an empty motif
        // gives null, which is not Other, so the list stays visible.
        binding.mistakenOptionRecyclerView.isVisible =
            motif.getOrNull() != MistakenMotif.Other
    }

    private fun updateMistakenOptions(options: List<MistakenMotifOption>) {
        mistakenOptionAdatper.updateOptions(options)
    }

    private fun updateOtherValueVisibility(visible: Boolean?) {
        // Null counts as hidden.
        binding.motifTextInput.isVisible = visible == true
    }

    private fun updateOtherValue(other: String?) {
        other.let {
            // Null is written as an empty string.
            val value = it ?: ""
            // Writing only when the text differs avoids pushing back into the field the same text
            // the user just typed, which came from it through setOnTextChangedListener and
            // setOtherText.
            if (binding.motifTextInput.text.toString() != value) {
                binding.motifTextInput.setText(value)
            }
        }
    }

    private fun updateContinueEnabled(enable: Boolean) {
        // Both flags follow canSubmit, so the button looks and acts disabled at the same times.
        binding.nextButton.isActivated = enable
        binding.nextButton.isEnabled = enable
    }

    private fun populateMistakenSpinner(items: List<String>) {
        // Uses the synthetic purchaseDisputeSpinner view; the cast throws ClassCastException if
        // its editText is not an AutoCompleteTextView.
        ArrayAdapter(requireContext(), R.layout.item_spinner, items).also { adapter ->
            (purchaseDisputeSpinner.editText as AutoCompleteTextView)
                .setAdapter(adapter)
        }
    }
}
