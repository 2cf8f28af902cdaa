/*
 * Runs one screen of a deposit flow where the user picks a debit account, types an amount and
 * chooses funds origins. Input from the account chooser, the amount field and the funds-origin
 * adapter goes to a step-local DepositAmountViewModel. Its streams are subscribed in
 * attachDisposable and drawn back onto the binding. Loading state, errors and a successful submit
 * result go up to the shared DepositViewModel. onViewCreated prepares the list and the chooser,
 * then onActivityCreated wires the listeners and only after that asks for the accounts.
 */
package com.cysanex.bank.deposit.amount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.mainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.view.AccountSummary
import com.cysanex.bank.databinding.FragmentDepositChooseAmountStepBinding
import com.cysanex.bank.deposit.DepositViewModel
import com.cysanex.bank.deposit.amount.adapter.FundsOriginAdapter
import com.cysanex.bank.deposit.models.DepositAmountEvent
import com.cysanex.bank.deposit.models.DepositAmountState
import com.cysanex.bank.deposit.amount.adapter.FundsOriginItem
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DepositChooseAmountStepFragment :
    BindingFragment<FragmentDepositChooseAmountStepBinding>(),
    NavigationControllerFactory,
    ReactiveBehavior {

    /**
     * Step-local state, resolved from the Koin scope and kept separate from the shared flow model
     * below.
     */
    private val viewModel: DepositAmountViewModel by getKoinScope().viewModel(this)
    private val amountAdapter = FundsOriginAdapter()
    private val args: DepositChooseAmountStepFragmentArgs by navArgs()

    /**
     * Shared through the same Koin scope, so other steps see the spinner, errors and deposit
     * details this fragment pushes into it.
     */
    private val depositViewModel: DepositViewModel by scopedSharedViewModel(getKoinScope())

    override val layoutId: Int
        get() = R.layout.fragment_deposit_choose_amount_step

    override val menuId: Int?
        get() = null

    /**
     * Adds this fragment's reactive observer and a navigation controller whose back icon and
     * system back both finish the whole activity rather than popping one step.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            *arrayOf(
                this@DepositChooseAmountStepFragment.toObserver(),
                this@DepositChooseAmountStepFragment.createObserver(
                    this@DepositChooseAmountStepFragment,
                    depositViewModel,
                    NavigationControllerOption(
                        iconBackListener = { requireActivity().finish() },
                        backListener = { requireActivity().finish() },
                        showStartNavIcon = true
                    )
                )
            )
        )
    }
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDepositChooseAmountStepBinding =
        { layoutInflater, viewGroup, b -> FragmentDepositChooseAmountStepBinding.inflate(layoutInflater, viewGroup, b) }


    /**
     * Every subscription joins the given CompositeDisposable so they can be disposed together.
     * Each stream passes through mainThread() before its handler touches the binding.
     */
    override fun attachDisposable(compositeDisposable: io.reactivex.disposables.CompositeDisposable) {
        // Observe accounts data
        compositeDisposable.add(
            viewModel.accountsData.mainThread().doOnNext {
                setAccountsData(it)
            }.subscribeFlowable()
        )

        // Observe minimal amount
        compositeDisposable.add(
            viewModel.amountMaxLength.mainThread().doOnNext {
                // Values from amountMaxLength are shown through the minimum-amount label; a null
                // value hides that label.
                updateMinAmount(it)
            }.subscribeFlowable()
        )   

        // Observe selected debit account
        compositeDisposable.add(
            viewModel.selectedDebitAccount.mainThread().doOnNext {
                syncSelectedDebitAccount(it)
            }.subscribeFlowable()
        )

        // Observe available amount
        compositeDisposable.add(
            viewModel.maxAmount.mainThread().doOnNext {
                updateAvailableAmount(it)
            }.subscribeFlowable()
        )

        // Observe deposit amount
        compositeDisposable.add(
            viewModel.amountDeposit.mainThread().doOnNext {
                onAmountDepositChanged(it)
            }.subscribeFlowable()
        )

        //Observe funds origin
        compositeDisposable.add(
            viewModel.fundsOriginItems.mainThread().doOnNext {
                onFundsOriginsChanged(it)
            }.subscribeFlowable()
        )

        // Observe deposit amount max validation
        compositeDisposable.add(
            viewModel.amountValidation.mainThread().doOnNext {
                showMaxAmountError(it)
            }.subscribeFlowable()
        )

        // Observe deposit errors
        compositeDisposable.add(
            viewModel.errors.mainThread().doOnNext {
                handleErrorNavigation(it)
            }.subscribeFlowable()
        )

        // Observe loading state
        compositeDisposable.add(
            viewModel.loading.mainThread().doOnNext {
                setLoading(it)
            }.subscribeFlowable()
        )

        // Observe validation button state
        compositeDisposable.add(
            viewModel.canSubmit.mainThread().doOnNext {
                updateValidateButton(it)
            }.subscribeFlowable()
        )

        // Observe validation result
        compositeDisposable.add(
            viewModel.resultEvents.mainThread().doOnNext {
                handleValidationResult(it)
            }.subscribeFlowable()
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the deposit flag and its timestamp are set again each time the
        // screen returns to the front.
        AirshipAnalytics.Companion.setAttributes(
            Bundle().apply {
                putString("versement_epargne", "Y")
                putString("date_versement_epargne", AirshipAnalytics.Companion.currentTimestamp())
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tablets lay the funds-origin options out in three columns and other devices in one.
        val spanCount = if (resources.getBoolean(R.bool.isTablet)) 3 else 1
        // Caps the amount field at eight typed characters, whatever the view model's limits are.
        binding.depositStep1AmountEditText.maxLength = 8

        // Setup Recyclerview
        with(binding) {
            depositStep1FundsOriginRecyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, spanCount)
            depositStep1FundsOriginRecyclerView.adapter = amountAdapter
        }

        // Setup account chooser
        val fragmentManager = childFragmentManager
        with(binding) {
            // The chooser gets the child fragment manager, so anything it shows is tied to this
            // fragment's lifecycle.
            depositStep1AccountChooser.setup(fragmentManager)
        }
    }

    /**
     * Listeners are attached here, after the view and chooser exist. Accounts are requested last,
     * so any early emissions from the view model find the handlers in place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Debit account listener
        with(binding) {
            depositStep1AccountChooser.onSelectedDebitAccountChangeListener = { account ->
                viewModel.selectDebitAccount(account)
            }
            // Amount listener
            depositStep1AmountEditText.setOnTextChangedListener { amountText ->
                viewModel.onAmountChanged(amountText.toString())
            }

            // Fund origin listener
            amountAdapter.checkedListener = { label, value ->
                viewModel.setFundsOriginSelected(label, value)
            }

            // Fund origin input listener
            amountAdapter.textChangedListener = { label, specifyValue ->
                viewModel.setFundsOriginSpecifyValue(label, specifyValue)
            }

            // Submit on continue
            depositStep1ContinueButton.setOnClickListener { onNextClicked(it) }

        }
        // The saving account number comes from the navigation arguments of this destination.
        viewModel.loadAccounts(args.savingAccountNumber)
    }

    private fun onNextClicked(view: View) {
        // Only starts submission; the outcome comes back later through resultEvents and
        // handleValidationResult.
        viewModel.submit()
    }

    private fun onAmountDepositChanged(amount: String?) {
        // Writing only when the text differs keeps a value the field already shows from being
        // written back into it. For example, if the user types "120" and the model emits "120",
        // setText is skipped. A null emission leaves the field unchanged.
        if (amount != null && binding.depositStep1AmountEditText.text.toString() != amount) {
            binding.depositStep1AmountEditText.setText(amount.toString())
        }
    }

    private fun onFundsOriginsChanged(items: ArrayList<FundsOriginItem>) {
        amountAdapter.replaceFundOrigins(items)
    }

    private fun showMaxAmountError(amountState: DepositAmountState) {
        // The state turns itself into the error text with the current context, so the wording is
        // chosen by DepositAmountState.
        binding.depositStep1AmountEditText.setError(amountState.resolveMessage(requireContext()))
    }


    private fun handleErrorNavigation(throwable: Throwable) {
        // Errors are not shown here; the shared view model decides where they lead.
        depositViewModel.onError(throwable)
    }

    private fun setLoading(isLoading: Boolean) {
        // The spinner belongs to the shared flow, so this step only feeds its subject.
        depositViewModel.spinnerVisibility.onNext(isLoading)
    }

    private fun updateValidateButton(canSubmit: Boolean) {
        binding.depositStep1ContinueButton.isEnabled = canSubmit
    }

    private fun handleValidationResult(event: DepositAmountEvent) {
        // A failed event shows its own message in a dialog and keeps the user on this step. A
        // successful one hands its deposit data to the shared view model.
        if (!event.success) {
            DialogHelper.showMessage(context, event.errorMessage(requireContext()))
        } else {
            depositViewModel.onDetailsLoaded(event.depositData)
        }
    }

    private fun setAccountsData(transferAccounts: com.cysanex.bank.common.view.TransferAccounts?) {
        // Passing null is allowed, because the chooser takes a nullable TransferAccounts.
        binding.depositStep1AccountChooser.depositAccountsData = transferAccounts
    }

    private fun updateMinAmount(amount: Int?) {
        binding.depositStep1MinAmountText.visibility = if (amount != null) View.VISIBLE else View.GONE
        binding.depositStep1MinAmountText.text = getString(R.string.deposit_choose_amount_min_amount,amount)
    }

    private fun syncSelectedDebitAccount(account: AccountSummary?) {
        val currentAccountNumber = binding.depositStep1AccountChooser.selectedDebitAccount
        // The chooser is only reassigned when the account number changes. A null account gives a
        // null number, which clears a chooser that still holds a selection.
        if (currentAccountNumber != account?.accountNumber) {
            binding.depositStep1AccountChooser.selectedDebitAccount = account?.accountNumber
        }
    }

    private fun updateAvailableAmount(amount: Float) {
        // NaN marks that no available amount is known. In that case both the label and the value
        // are hidden, and the text is blanked. A value such as 150.5f shows both views with the
        // formatted deposit_amount string.
        binding.depositStep1AmountAvailableLabel.visibility = if (amount.isNaN()) View.GONE else View.VISIBLE
        binding.depositStep1AmountAvailableText.visibility = if (amount.isNaN()) View.GONE else View.VISIBLE
        binding.depositStep1AmountAvailableText.text = if (amount.isNaN()) "" else getString(R.string.deposit_amount,amount)
    }
}
