/*
 * Shows the closing summary of a deposit flow. It takes the finished result from the deposit view
 * model shared across the flow and passes it to DepositSuccessViewModel. It then draws that view
 * model's two streams into the summary binding: one carries the result fields and one carries the
 * fee flag. Both the back action and the finish button close the hosting activity.
 */
package com.cysanex.bank.deposit.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.databinding.DepositSummaryStepBinding
import com.cysanex.bank.deposit.DepositViewModel
import com.cysanex.bank.deposit.amount.adapter.SourceOfFundsAdapter
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class DepositSuccessStepFragment : BindingFragment<DepositSummaryStepBinding>(),
    NavigationControllerFactory, ReactiveBehavior {
    /**
     * Shared through the flow's Koin scope, so it holds the result built by earlier steps; this
     * screen only reads that result.
     */
    private val depositManager: DepositViewModel by scopedSharedViewModel(getKoinScope())
    /**
     * Local to this screen; it republishes that result as streams.
     */
    private val viewModel: DepositSuccessViewModel by getKoinScope().viewModel(this)
    private val adapter = SourceOfFundsAdapter(emptyList())

    /**
     * Navigation icons are hidden, and back finishes the activity instead of returning to earlier
     * steps.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            this@DepositSuccessStepFragment.toObserver(),
            createObserver(
                this@DepositSuccessStepFragment,
                depositManager,
                NavigationControllerOption(
                    showStartNavIcon = false,
                    showNavigationIcon = false,
                    backListener = { requireActivity().finish() }
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sourceOfFundsRecyclerView.adapter = adapter
        binding.sourceOfFundsRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.finishButton.setOnClickListener { requireActivity().finish() }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Throws LocalizedException when the shared result is null. Publishing before subscribing
        // still works, because each BehaviorProcessor replays its latest value to new subscribers.
        viewModel.publishStep(depositManager.result)
        compositeDisposable.add(
            viewModel.depositResultData.flowableOnMainThread()
                .doOnNext { result ->
                    binding.grossAmountLabelValue.value =
                        getString(R.string.deposit_amount_int, result.amount)
                    // Gross uses the deposit_amount_int string, while net amount and charges use
                    // deposit_amount.
                    binding.netAmountLabelValue.value =
                        getString(R.string.deposit_amount, result.investedAmount)
                    // The label shows the charge rate as parsed by MoneyUtils, formatted to two
                    // decimals: a parsed 1.5 reads 1.50, with the separator set by the default
                    // locale.
                    binding.depositFeesLabelValue.label = getString(
                        R.string.deposit_fees,
                        String.format("%.2f", MoneyUtils.parseAmount(result.chargeRate))
                    )
                    binding.depositFeesLabelValue.value =
                        getString(R.string.deposit_amount, result.chargeAmount)
                    // Replaces the adapter's rows, which start empty, with the result's
                    // fundsOrigin list.
                    adapter.updateSourceOfFunds(result.fundsOrigin)
                    binding.debitAccountLabelValue.value =
                        result.debitAccount.formatAccountNumber(requireContext())
                    binding.creditAccountLabelValue.value =
                        result.creditAccount.formatAccountNumber(requireContext())
                }
                .subscribeFlowable()
        )

        compositeDisposable.add(
            viewModel.hasFee
                .flowableOnMainThread()
                .doOnNext {
                    // With a fee, the net and fee rows show and the first row is labelled gross.
                    // Without one, both rows are hidden and it is labelled as the plain deposit
                    // amount.
                    binding.netAmountLabelValue.isVisible = it
                    binding.depositFeesLabelValue.isVisible = it
                    binding.depositFeesLabelValue.isGone = !it
                    binding.grossAmountLabelValue.label =
                        if (it) getString(R.string.deposit_gross_amount_label) else
                            getString(R.string.deposit_amount_label)
                }
                .subscribeFlowable()
        )
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DepositSummaryStepBinding =
        { layoutInflater, viewGroup, attachToParent ->
            DepositSummaryStepBinding.inflate(layoutInflater, viewGroup, attachToParent)
        }
    override val layoutId: Int get() = R.layout.fragment_deposit_summary_step
    override val menuId: Int? get() = null

    companion object
}
