/*
 * Shows the purchase-dispute operations chosen earlier, with a confirmation checkbox and a
 * continue button. The list comes from selectedOperations on the shared PurchaseDisputeViewModel.
 * Checkbox changes go to ConfirmationViewModel.setAccepted. The isAccepted and couldContinue
 * streams, subscribed in attachDisposable, then set the checkbox state and enable or disable the
 * button. Pressing continue asks the shared view model to send the mail and records a confirmation
 * hit using the screen title.
 */
package com.cysanex.bank.purchasedispute.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.resolveTitle
import com.cysanex.bank.databinding.PurchaseDisputeConfirmationBinding
import com.cysanex.bank.lastops.LastOpsAdapter
import com.cysanex.bank.powertag.impl.tagScreenDefault
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class PurchaseDisputeConfirmationFragment : BindingFragment<PurchaseDisputeConfirmationBinding>(), ReactiveBehavior,
    NavigationControllerFactory {

    private val disputeViewModel: PurchaseDisputeViewModel by sharedViewModel()
    private val viewModel: ConfirmationViewModel by scopedSharedViewModel(getKoinScope())
    private val powerTagTracker: PowerTagActionTracker by inject { parametersOf(PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_CONFIRMATION_OPERATIONS) }

    /**
     * Lifecycle observers for this fragment: the reactive behaviour from toObserver, and an
     * observer from createObserver that is given the shared dispute view model.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(this@PurchaseDisputeConfirmationFragment, disputeViewModel)
        )
    }

    override val layoutId: Int get() =
        R.layout.fragment_purchase_dispute_confirmation

    override val menuId: Int? get() =
        null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PurchaseDisputeConfirmationBinding =
        PurchaseDisputeConfirmationBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        powerTagTracker.tagScreenDefault()

        val adapter = LastOpsAdapter(R.layout.last_op_item)
        // The selected operations are read once, when the view is created.
        adapter.setLastOps(disputeViewModel.selectedOperations)

        binding.lastOpsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        // A tap updates the view model, and the new value comes back to the checkbox through the
        // isAccepted subscription. Because setAccepted ignores a value equal to the current one,
        // this round trip does not loop.
        binding.checkBox.setOnCheckedChangeListener(::onAcceptCheckChanged)

        binding.nextButton.setOnClickListener(::onContinueClicked)
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        val lastOps = disputeViewModel.selectedOperations

        compositeDisposable.add(
            viewModel.isAccepted
                .flowableOnMainThread()
                .doOnNext {
                    // BehaviorProcessor replays its latest value to each new subscriber, so the
                    // checkbox is restored to the stored state whenever the subscriptions attach.
                    // On first use that state is unchecked.
                    binding.checkBox.isChecked = it
                }
                .subscribeFlowable()
        )

        compositeDisposable.add(
            viewModel.couldContinue
                .flowableOnMainThread()
                .doOnNext {
                    // The button is enabled only while acceptance is true. Since isAccepted
                    // defaults to false, continue starts out disabled.
                    binding.nextButton.isEnabled = it == true
                }
                .subscribeFlowable()
        )
    }

    private fun onAcceptCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.setAccepted(isChecked)
    }

    private fun onContinueClicked(view: View) {
        // The dispute mail is requested before the analytics hit is sent. The hit's title is
        // resolved from the navigation controller for this fragment class.
        disputeViewModel.sendMail()
        powerTagTracker.sendOperationConfirmationHit(
            findNavController().resolveTitle(PurchaseDisputeConfirmationFragment::class)
        )
    }

    companion object
}
