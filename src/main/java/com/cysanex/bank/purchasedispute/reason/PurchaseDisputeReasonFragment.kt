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
import androidx.recyclerview.widget.o
import com.cysanex.bank.R
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.cardmanagement.adapters.CardCarouselAdapter
import com.cysanex.bank.cardmanagement.carousel.CarouselProminentLayoutManager
import com.cysanex.bank.cardmanagement.carousel.SnapPositionListener
import com.cysanex.bank.cardmanagement.carousel.findSnapPosition
import com.cysanex.bank.analytics.powertag.PowerTagTracker2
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
import com.cysanex.bank.databinding.FragmentPurchaseDisputeReasonBinding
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

class PurchaseDisputeReasonFragment : BindingFragment<FragmentPurchaseDisputeReasonBinding>(),
    ReactiveBehavior, NavigationControllerFactory {

    companion object;

    private lateinit var snapHelper: o
    private lateinit var carouselScrollListener: SnapPositionListener
    private lateinit var cardPagerAdapterCard: CardCarouselAdapter
    private lateinit var mistakenMotifTitlesList: List<String>
    private lateinit var mistakenOptionAdatper: ReasonAdapter

    /**
     * Resolved against the hosting activity, so card list and selection state are shared beyond
     * this fragment.
     */
    private val purchaseDisputeViewModel: PurchaseDisputeViewModel by scopedSharedViewModel(
        scope,
        from = { activity as ViewModelStoreOwner }
    )

    private val viewModel: PurchaseDisputeReasonViewModel by scope.viewModel(this)

    private val powerTagTracker: PowerTagTracker2 by inject {
        parametersOf(PowerTagScreen.PURCHASE_DISPUTE_REASON)
    }

    private val behaviors by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(
                this@PurchaseDisputeReasonFragment,
                purchaseDisputeViewModel,
                NavigationControllerOption(
                    backListener = { requireActivity().finish() },
                    showCloseButton = true
                )
            )
        )
    }

    override fun getObservers(): List<LifecycleObserver> {
        return behaviors
    }

    override fun onStart() {
        super.onStart()
        // Runs after onViewCreated, so mistakenMotifTitlesList is already set here. A fresh
        // adapter is attached on every start, and the cards are reloaded on every start as well.
        populateMistakenSpinner(mistakenMotifTitlesList)

        purchaseDisputeViewModel.loadCards()
    }

    override fun onResume() {
        super.onResume()

        binding.purchaseDisputeRecyclerViewCarousel.apply {
            // carouselScrollListener is created in onViewCreated, which always runs before
            // onResume.
            l(carouselScrollListener)
            requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        powerTagTracker.trackScreen()

        snapHelper = o()

        // The carousel
        val carouselLayoutManager = CarouselProminentLayoutManager(requireContext())
        // The adapter starts empty and is filled when cardsSubject emits.
        cardPagerAdapterCard = CardCarouselAdapter(
            cards = emptyList(),
            onCardSelected = {
                binding.purchaseDisputeRecyclerViewCarousel.t1(it)
            })
        binding.purchaseDisputeRecyclerViewCarousel.apply {
            layoutManager = carouselLayoutManager
            adapter = cardPagerAdapterCard
        }

        snapHelper.run {
            b(binding.purchaseDisputeRecyclerViewCarousel)
            g(carouselLayoutManager)
        }

        // Built only after snapHelper is set up, because the listener reads snap positions through
        // it. Each snap pushes the snapped position to the shared view model as the selected card.
        carouselScrollListener =
            SnapPositionListener(snapHelper = snapHelper, onSnapped = {
                purchaseDisputeViewModel.selectCard(it)
            })

        // The mistaken motif
        mistakenMotifTitlesList = MistakenMotif.values().map { getString(it.title) }
        populateMistakenSpinner(mistakenMotifTitlesList)

        // The mistaken options
        mistakenOptionAdatper =
            ReasonAdapter(requireContext(), arrayListOf()) { opt, isChecked ->
                if (isChecked) {
                    // Only checked events reach the view model. Unchecking an option never clears
                    // the current selection.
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

        binding.purchaseDisputeMenuTextView.setOnItemClickListener { _, _, position, _ ->
            viewModel.selectCategoryByIndex(position)
        }

        binding.motifTextInputEditText.setOnTextChangedListener {
            viewModel.setOtherText(it)
        }

        binding.nextButton.setOnClickListener {
            purchaseDisputeViewModel.onDisputeSelected(viewModel.buildState())
            // buildState is read a second time just for analytics. No hit is sent when the state
            // or its type value is null.
            viewModel.buildState()?.type?.value?.let {
                powerTagTracker.sendDisputeReasonHit(
                    findNavController().resolveTitle(PurchaseDisputeReasonFragment::class),
                    it
                )
            }
        }

        binding.purchaseDisputeMistakenOptionRecyclerView.apply {
            adapter = mistakenOptionAdatper
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun getMenuId(): Int? = R.menu.cbank_close_menu_black

    override fun getLayoutId(): Int = R.layout.fragment_purchase_dispute_reason

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPurchaseDisputeReasonBinding =
        FragmentPurchaseDisputeReasonBinding::inflate

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.b(
            purchaseDisputeViewModel.cardsSubject.flowableOnMainThread()
                .B { updateCards(it) }
                .subscribeFlowable()
        )
        compositeDisposable.b(
            purchaseDisputeViewModel.selectedCardSubject.flowableOnMainThread()
                .B { updateSelectedCard(it) }
                .subscribeFlowable()
        )
        compositeDisposable.b(
            viewModel.operationType.flowableOnMainThread()
                .B { updateOperationType(it) }
                .subscribeFlowable()
        )
        compositeDisposable.b(
            viewModel.displayMistakenMotif.flowableOnMainThread()
                .B { updateMistakenSpinnerVisibility(it) }
                .subscribeFlowable()
        )
        compositeDisposable.b(
            viewModel.mistakenMotif.flowableOnMainThread()
                .B { updateMistakenMotif(it) }
                .subscribeFlowable()
        )
        compositeDisposable.b(
            viewModel.mistakenMotifOptions.flowableOnMainThread()
                .B { updateMistakenOptions(it) }
                .subscribeFlowable()
        )
        compositeDisposable.b(
            viewModel.otherValueVisible.flowableOnMainThread()
                .B { updateOtherValueVisibility(it) }
                .subscribeFlowable()
        )
        compositeDisposable.b(
            viewModel.otherValue.flowableOnMainThread()
                .B { updateOtherValue(it) }
                .subscribeFlowable()
        )
        compositeDisposable.b(
            viewModel.couldContinue.flowableOnMainThread()
                .B { updateContinueEnabled(it) }
                .subscribeFlowable()
        )
    }

    private fun updateCards(cards: List<Card>) {
        // This is null when no card is selected yet. It is -1 when the selected card is missing
        // from the new list.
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
        // Before the first card list arrives there is nothing to position against, so the
        // selection is ignored.
        val cards = purchaseDisputeViewModel.cardsSubject.value ?: return
        val position = cards.indexOf(card)
        // The carousel is only touched when the snapped position disagrees with the card's index.
        // This avoids acting on a selection that came from the carousel's own snap.
        if (findSnapPosition(snapHelper, binding.purchaseDisputeRecyclerViewCarousel) != position) {
            binding.purchaseDisputeRecyclerViewCarousel.l1(position)
        }

        cardPagerAdapterCard.setPosition(position)
    }

    private fun updateOperationType(type: DisputeNature?) {
        binding.mistakenRadioButtonLayout.isChecked = type == DisputeNature.MISTAKEN
        binding.fraudRadioButtonLayout.isChecked = type == DisputeNature.FRAUD
    }

    private fun updateMistakenSpinnerVisibility(visible: Boolean) {
        binding.purchaseDisputeSpinner.isVisible = visible
    }

    private fun updateMistakenMotif(motif: Optional<MistakenMotif>) {
        if (motif.isEmpty) {
            binding.purchaseDisputeMenuTextView.clearText()
        } else {
            // The index relies on the spinner items keeping MistakenMotif.values() order.
            binding.purchaseDisputeMenuTextView.setSelection(MistakenMotif.values().toList()
                .indexOf(motif.getOrNull()))
        }

        // The option list shows for every motif except Other, including when no motif is chosen.
        binding.purchaseDisputeMistakenOptionRecyclerView.isVisible =
            motif.getOrNull() != MistakenMotif.Other
    }

    private fun updateMistakenOptions(options: List<MistakenMotifOption>) {
        mistakenOptionAdatper.updateOptions(options)
    }

    private fun updateOtherValueVisibility(visible: Boolean?) {
        // A null value hides the field.
        binding.motifTextInputEditText.isVisible = visible == true
    }

    private fun updateOtherValue(other: String?) {
        other.let {
            val value = it ?: ""
            // Writes only when the text really differs. setText fires the field's text-changed
            // listener, which calls setOtherText and would echo the same value back.
            if (binding.motifTextInputEditText.text.toString() != value) {
                binding.motifTextInputEditText.setText(value)
            }
        }
    }

    private fun updateContinueEnabled(enable: Boolean) {
        // Both flags are set so the button's look and its clickability always agree.
        binding.nextButton.isActivated = enable
        binding.nextButton.isEnabled = enable
    }

    /**
     * The cast throws if the spinner's edit text is not an AutoCompleteTextView. A new
     * ArrayAdapter replaces the old one on each call.
     */
    private fun populateMistakenSpinner(items: List<String>) {
        ArrayAdapter(requireContext(), R.layout.item_spinner, items).also { adapter ->
            (purchaseDisputeSpinner.editText as AutoCompleteTextView)
                .setAdapter(adapter)
        }
    }
}
