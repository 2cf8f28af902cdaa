/*
 * Drives the confirmation step of a deposit: it subscribes to streams from a per-screen
 * DepositConfirmationViewModel, fills the screen with accounts, title, source of funds, fees and
 * amounts, and passes errors, loading state and validation results to the shared DepositViewModel.
 * attachDisposable starts things by handing the shared details to checkStepData. The step data
 * that comes back then triggers checkDeposit, whose result returns through getCheckData and is
 * drawn by onCheck. The confirmation button calls submitDeposit. The fee summary comes from
 * zipping getStepValid with getAmount. Every subscription is observed on the main thread and held
 * in the CompositeDisposable passed in.
 */
package com.cysanex.bank.deposit.confirmation

import com.cysanex.bank.deposit.models.productNameId
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.common.view.TransferAccounts
import com.cysanex.bank.databinding.FragmentDepositConfirmationStepBinding
import com.cysanex.bank.deposit.DepositViewModel
import com.cysanex.bank.deposit.amount.adapter.SourceOfFundsAdapter
import com.cysanex.bank.deposit.models.DepositCheckData
import com.cysanex.bank.deposit.models.DepositData
import com.cysanex.bank.deposit.models.DepositResult
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class DepositConfirmationStepFragment : BindingFragment<FragmentDepositConfirmationStepBinding>(),
    NavigationControllerFactory,
    ReactiveBehavior {

    companion object {
        /**
         * Set as the confirmation button's click handler in onViewCreated; it submits through the
         * step view model using the fragment's context, and requireContext throws if the fragment
         * is not attached.
         */
        fun onBackButtonClick(depositConfirmationFragment: DepositConfirmationStepFragment, it: View) {
            depositConfirmationFragment.stepViewModel.submitDeposit(depositConfirmationFragment.requireContext())
        }

        /**
         * Called for each emission of getValidationResult, handing it unchanged to the shared view
         * model's onResultLoaded.
         */
        fun onStep2Result(depositConfirmationFragment: DepositConfirmationStepFragment, it: DepositResult) {
            depositConfirmationFragment.depositViewModel.onResultLoaded(it)
        }

        /**
         * Packs one fee flag with one amount for the zip in attachDisposable, e.g. true and 500
         * become (true, 500).
         */
        fun pairFeeWithAmount(
            hasFee: Boolean,
            depositAmount: Int
        ) = Pair(hasFee, depositAmount)

        /**
         * Example: (true, 500) sets the gross-paid text with 500 and shows the fee and net rows,
         * while (false, 500) sets the plain paid text with 500 and hides both rows with GONE, so
         * they take no space.
         */
        fun showFeeSummary(depositConfirmationFragment: DepositConfirmationStepFragment, it: Pair<Boolean, Int>) {
            val hasFee = it.first
            depositConfirmationFragment.binding.depositConfirmationGrossAmount.text = if (hasFee) {
                depositConfirmationFragment.getString(R.string.deposit_gross_paid_amount, it.second)
            } else {
                depositConfirmationFragment.getString(R.string.deposit_paid_amount, it.second)
            }
            depositConfirmationFragment.binding.depositConfirmationDepositFeesLabelValue.visibility = if (hasFee) View.VISIBLE else View.GONE
            depositConfirmationFragment.binding.depositConfirmationNetAmountLabelValue.visibility = if (hasFee) View.VISIBLE else View.GONE
        }
    }

    /**
     * The DepositViewModel comes from the shared Koin scope and holds flow-wide state such as
     * details and spinnerVisibility, whereas stepViewModel is bound to this fragment.
     */
    private val depositViewModel by scopedSharedViewModel<DepositViewModel>(getKoinScope())
    private val stepViewModel: DepositConfirmationViewModel by getKoinScope().viewModel(this)
    override val layoutId: Int
        get() = R.layout.fragment_deposit_confirmation_step
    override val menuId: Int?
        get() = null

    /**
     * Lifecycle observers for this fragment: one built from its ReactiveBehavior and one from the
     * navigation controller factory, tied to the shared view model.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        this.addObservers(
            this@DepositConfirmationStepFragment.toObserver(),
            this@DepositConfirmationStepFragment.createObserver(this@DepositConfirmationStepFragment, depositViewModel))
    }

    /**
     * Starts with no items and is refilled from fundsOrigin each time step data arrives.
     */
    private val amountAdapter =
        SourceOfFundsAdapter(emptyList())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.depositConfirmationSourceOfFundsList.adapter = amountAdapter
        binding.depositConfirmationSourceOfFundsList.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )

        binding.depositConfirmationButton.setOnClickListener {
            onBackButtonClick(this, it)
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDepositConfirmationStepBinding =
        { layoutInflater, viewGroup, attachToParent ->
            FragmentDepositConfirmationStepBinding.inflate(
                layoutInflater,
                viewGroup,
                attachToParent
            )
        }

    /**
     * Implement this method to bind the [CompositeDisposable] needed for this module
     **/
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Seeds the step view model with the shared details before the subscriptions below are
        // added.
        stepViewModel.checkStepData(depositViewModel.details)

        compositeDisposable.add(
            subscribeFlowable(
                flowableOnMainThread(stepViewModel.getStepData())
                    .doOnNext(::onStep1Result)
            )
        )

        compositeDisposable.add(
            subscribeFlowable(
                flowableOnMainThread(stepViewModel.getCheckData())
                    .doOnNext(::onCheck)
            )
        )

        compositeDisposable.add(
            subscribeFlowable(
                flowableOnMainThread(stepViewModel.getErrors())
                    .doOnNext(depositViewModel::onError)
            )
        )

        compositeDisposable.add(
            subscribeFlowable(
                flowableOnMainThread(stepViewModel.getLoading())
                    .doOnNext(depositViewModel.spinnerVisibility::onNext)
            )
        )

        compositeDisposable.add(
            subscribeFlowable(
                flowableOnMainThread(stepViewModel.getValidationResult())
                    .doOnNext { onStep2Result(this, it) }
            )
        )

        // zipWith pairs the nth fee flag with the nth amount, so the summary updates only once
        // both streams have emitted, and an extra emission on one side waits for its partner.
        compositeDisposable.add(
            subscribeFlowable(
                flowableOnMainThread<Pair<Boolean, Int>>(
                    // check whether a fee applies
                    stepViewModel.getStepValid()
                        // and fuse it with the deposit amount itself
                        .zipWith(stepViewModel.getAmount()) { hasFee: Boolean, depositAmount: Int ->
                            pairFeeWithAmount(hasFee, depositAmount)
                        }
                )
                    // update the summary amounts
                    .doOnNext { showFeeSummary(this, it) }
            )
        )
    }

    /**
     * Handles each step-data emission: it sets both accounts, picks the title, refreshes the funds
     * list, and then starts the deposit check.
     */
    private fun onStep1Result(it: DepositData) {
        binding.depositConfirmationAccountChooser.depositAccountsData =
            TransferAccounts(
                it.debitAccount,
                it.creditAccount
            )

        // Any result other than true or false maps to a null id, and updateTitle then sets the
        // title text to null.
        updateTitle(when (stepViewModel.isLifeInsurance(it)) {
            true -> R.string.deposit_confirmation_step_title_assurance_vie
            false -> R.string.deposit_confirmation_step_title
            else -> null
        }, it)

        amountAdapter.updateSourceOfFunds(it.fundsOrigin)
        // The outcome of this check arrives through getCheckData and is rendered by onCheck.
        stepViewModel.checkDeposit(it)
    }

    /**
     * The format argument is the product name string for the credit account's type, or null when
     * the type or its productNameId is null; a null messageId clears the title.
     */
    private fun updateTitle(messageId: Int?, depositData: DepositData) {
        binding.depositConfirmationStepTitle.text =
            messageId?.let {
                getString(
                    messageId,
                    depositData.creditAccount.accountType?.productNameId?.let { nameId -> getString(nameId) }
                )
            }
    }

    /**
     * Formats the invested and charged amounts with the same deposit_amount string, and puts the
     * charge rate into the fee label with two decimals in the default locale, e.g. a rate parsed
     * to 1.5 shows as 1.50.
     */
    private fun onCheck(it: DepositCheckData) {
        binding.depositConfirmationNetAmountLabelValue.value = it.investedAmount.let { x -> getString(R.string.deposit_amount, x) }
        binding.depositConfirmationDepositFeesLabelValue.value = it.chargeAmount.let { x -> getString(R.string.deposit_amount, x) }
        binding.depositConfirmationDepositFeesLabelValue.label =
            getString(R.string.deposit_fees, String.format("%.2f", MoneyUtils.parseAmount(it.chargeRate)))
    }
}
