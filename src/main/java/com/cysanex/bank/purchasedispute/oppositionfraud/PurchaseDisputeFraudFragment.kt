/*
 * Shows the fraud opposition popin of the purchase dispute flow and connects its buttons to
 * OppositionViewModel. The oppose button submits the card selected in the PurchaseDisputeViewModel
 * and sends an analytics hit. The cancel button drops any pending call and emits a cancel signal.
 * attachDisposable subscribes on the main thread to the view model's processors. Loading state
 * toggles the oppose button, a result is handed to the dispute view model, a cancel signal opens
 * the cancel dialog, and errors go to the dispute view model's error subject.
 */
package com.cysanex.bank.purchasedispute.oppositionfraud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController

import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.resolveTitle
import com.cysanex.bank.databinding.PurchaseDisputeFraudBinding
import com.cysanex.bank.powertag.impl.sendScreenHit
import com.cysanex.bank.purchasedispute.PurchaseDisputeCancelDialogFragment
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel

import io.reactivex.disposables.CompositeDisposable

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PurchaseDisputeFraudFragment : BindingFragment<PurchaseDisputeFraudBinding>(), ReactiveBehavior, NavigationControllerFactory {

    /**
     * Taken from the fragment's Koin scope; it supplies the selected card and receives completed
     * oppositions and errors.
     */
    private val disputeViewModel: PurchaseDisputeViewModel by scopedSharedViewModel(getKoinScope())
    /**
     * Bound to the opposition popin screen and used for both the screen hit and the opposition
     * hit.
     */
    private val powerTagTracker: PowerTagActionTracker by inject {
        parametersOf(PowerTagScreen.PURCHASE_DISPUTE_POPIN_OPPOSITION)
    }
    private val viewModel: OppositionViewModel by getKoinScope().viewModel(this)

    /**
     * Registers the reactive observer and a navigation controller built with back navigation
     * disabled.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(
                this@PurchaseDisputeFraudFragment,
                disputeViewModel,
                NavigationControllerOption(disableBack = true)
            )
        )
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PurchaseDisputeFraudBinding =
        PurchaseDisputeFraudBinding::inflate

    override val layoutId: Int
        get() = R.layout.fragment_purchase_dispute_fraud

    override val menuId: Int?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        powerTagTracker.sendScreenHit()

        // Disposing first keeps a pending declaration from publishing a result or an error after
        // cancel; doFinally still resets isLoading to false.
        binding.cancelButton.setOnClickListener {
            viewModel.disposeSubscription()
            viewModel.emitCancel()
        }

        // Submits the current selected card, which may be null; the analytics hit is sent on
        // click, before the declaration completes.
        binding.opposeButton.setOnClickListener {
            viewModel.submitOpposition(disputeViewModel.selectedCardSubject.value)
            powerTagTracker.sendCardOppositionHit(
                pageName = findNavController().resolveTitle(PurchaseDisputeFraudFragment::class)
            )
        }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Disables the oppose button while a declaration runs; isLoading replays its latest value,
        // false at start, so the button is enabled when this subscribes.
        compositeDisposable.add(
            viewModel.isLoading
                .flowableOnMainThread()
                .doOnNext { isLoading ->
                    binding.opposeButton.isEnabled = isLoading == false
                }
                .subscribeFlowable()
        )

        // Empty optionals are ignored; only a present OppositionData completes the opposition, and
        // results published before this subscribes are not replayed.
        compositeDisposable.add(
            viewModel.oppositionResult
                .flowableOnMainThread()
                .doOnNext { it.getOrNull()?.let { disputeViewModel.onOppositionCompleted(it) } }
                .subscribeFlowable()
        )

        // Each cancel emission shows a new cancel dialog on the parent fragment manager.
        compositeDisposable.add(
            viewModel.cancel
                .flowableOnMainThread()
                .doOnNext { PurchaseDisputeCancelDialogFragment().show(parentFragmentManager, "") }
                .subscribeFlowable()
        )

        // Declaration errors are forwarded to the dispute view model's error subject instead of
        // being shown by this fragment.
        compositeDisposable.add(
            viewModel.error
                .flowableOnMainThread()
                .doOnNext(disputeViewModel.errorSubject::offer)
                .subscribeFlowable()
        )
    }

    companion object
}
