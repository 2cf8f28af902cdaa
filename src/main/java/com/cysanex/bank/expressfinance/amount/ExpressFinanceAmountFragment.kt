/*
 * Runs the express finance amount screen. A two-row table shows the available amount and the
 * account, typed amounts go to amountViewModel, and that view model's streams are relayed back
 * into the views. onViewCreated builds the table, wires the input and the button, and calls
 * loadTransfer with the account number from the shared expressFinanceViewModel. attachDisposable
 * subscribes each amountViewModel processor on the main thread, and each handler updates one view
 * or forwards loading and errors to the shared view model. Continue passes amountViewModel's built
 * request to expressFinanceViewModel.onAccountSelected.
 */
package com.cysanex.bank.expressfinance.amount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.formatAmount
import com.cysanex.bank.common.ext.formatEuros
import com.cysanex.bank.common.ext.maskCardNumber
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.toMainThreadFlowable
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.databinding.FragmentExpressFinanceAmountBinding
import com.cysanex.bank.expressfinance.ExpressFinanceViewModel
import com.cysanex.bank.expressfinance.enums.AmountValidationType
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.galneria.ui.components.table.adapters.TableViewAdapter
import com.galneria.ui.components.table.models.TableViewData
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExpressFinanceAmountFragment : BindingFragment<FragmentExpressFinanceAmountBinding>(), NavigationControllerFactory, ReactiveBehavior {

    /**
     * View model shared with the host activity
     */
    private val expressFinanceViewModel: ExpressFinanceViewModel by scopedSharedViewModel(getKoinScope())

    /**
     * Fragment specific view model
     */
    private val amountViewModel: ExpressAmountViewModel by getKoinScope().viewModel(this)

    /**
     * Allow to access application preferences
     */
    private val appSharedPreferences: SharedPrefsStore by getKoinScope().inject()

    /**
     * Adapter of the table showing the available amount and the account
     */
    private lateinit var tableViewAdapter: TableViewAdapter

    /**
     * Delegate allowing to manage the life cycle of behaviors
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // Registers the reactive observer together with the navigation controller. Back finishes
        // the whole host activity instead of going to an earlier screen.
        addObservers(
            toObserver(),
            createObserver(
                lifecycleOwner = this@ExpressFinanceAmountFragment,
                controller = expressFinanceViewModel,
                option = NavigationControllerOption(
                    showStartNavIcon = true,
                    backListener = {
                        requireActivity().finish()
                    }
                )
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated also calls loadTransfer, so this skips a second load while amountViewModel reports a
        // request in flight.
        if (!amountViewModel.requesting) {
            // When getAccountNumber returns null, no load is started here or in onViewCreated.
            expressFinanceViewModel.getAccountNumber()?.let {
                amountViewModel.loadTransfer(it)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The same hasViv7 check also picks the first table row's label below, so the title and
        // the label always use the same variant.
        requireActivity().setTitle(
            if (appSharedPreferences.hasViv7()) R.string.express_finance_credit_title
            else R.string.express_finance_credit_pass_title
        )

        val amountAvailableTitle =
            if (appSharedPreferences.hasViv7()) getString(R.string.express_finance_amount_available_saving_label)
            else getString(R.string.express_finance_amount_available_saving_pass_label)
        val rib = getString(R.string.express_finance_amount_saving_account_label)

        // Create the data for the RecyclerView
        val data = arrayListOf(TableViewData(amountAvailableTitle, ""), TableViewData(rib, ""))

        // The row order is a contract: updateAvailableAmount writes index 0 and updateRibText
        // writes index 1. Both values stay empty until the processors emit.
        tableViewAdapter = TableViewAdapter(
            context = requireContext(),
            data = data,
            firstItemIsTitle = true,
            titleColor = R.color.primary
        )

        // tableViewAdapter is lateinit, so the table handlers in attachDisposable only work once
        // this method has assigned it.
        binding.amountTableView.adapter = tableViewAdapter

        // Every text change is sent on as a string. Validation results come back through
        // amountState, validAmount and amountTextProcessor.
        binding.amountInput.setOnTextChangedListener { amount ->
            amountViewModel.setAmountText("$amount")
        }

        // The button's enabled state is driven only by validAmount through updateNextButtonState.
        binding.validateButton.setOnClickListener(::onContinueClicked)

        expressFinanceViewModel.getAccountNumber()?.let {
            amountViewModel.loadTransfer(it)
        }
    }

    override val menuId: Int? get() = R.menu.cbank_disconnection_menu

    override val layoutId: Int get() = R.layout.fragment_express_finance_amount

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentExpressFinanceAmountBinding = FragmentExpressFinanceAmountBinding::inflate

    /**
     * Attach rx disposable to a composite disposable
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Every subscription goes into the supplied CompositeDisposable, so disposing it stops all
        // view updates together. Each stream is switched to the main thread because its handler
        // touches views.
        with(compositeDisposable) {
            add(
                amountViewModel.loadingProcessor.toMainThreadFlowable()
                    .doOnNext(::setStepLoading)
                    .subscribeFlowable()
            )
            add(
                amountViewModel.ribProcessor.toMainThreadFlowable()
                    .doOnNext(::updateRibText)
                    .subscribeFlowable()
            )
            add(
                amountViewModel.availableAmountProcessor.toMainThreadFlowable()
                    .doOnNext(::updateAvailableAmount)
                    .subscribeFlowable()
            )
            // While belowMinimalAmount is true, the alert is shown and amount entry is blocked.
            add(
                amountViewModel.belowMinimalAmount.toMainThreadFlowable()
                    .doOnNext(::updateAlertVisibility)
                    .subscribeFlowable()
            )
            add(
                amountViewModel.amountState.toMainThreadFlowable()
                    .doOnNext(::showAmountError)
                    .subscribeFlowable()
            )
            add(amountViewModel.amountTextProcessor.toMainThreadFlowable().doOnNext(::updateAmountText).subscribeFlowable())
            add(
                amountViewModel.validAmount.toMainThreadFlowable()
                    .doOnNext(::updateNextButtonState)
                    .subscribeFlowable()
            )
            // Errors from amountViewModel are not shown here; they are turned into the shared view
            // model's error display.
            add(
                amountViewModel.errors.toMainThreadFlowable()
                    .doOnNext(::handleStepError)
                    .subscribeFlowable()
            )
        }
    }

    private fun onContinueClicked(view: View) {
        // No validation is done here. Clicks can only come through while validAmount last enabled
        // the button.
        expressFinanceViewModel.onAccountSelected(amountViewModel.buildAmountRequest())
    }

    private fun updateAlertVisibility(visible: Boolean) {
        binding.alertView.visibility = if (visible) View.VISIBLE else View.GONE
        // The input is disabled exactly while the alert is visible, and re-enabled when it hides.
        binding.amountInput.isEnabled = !visible
    }

    /**
     * A null error, or any type not listed, passes null to setError and clears the message. For
     * example, BOUNDS with an available amount of 200 builds the message from "15" and 200
     * formatted as euros. If no available amount has been emitted yet, the second argument is
     * null.
     */
    private fun showAmountError(amountError: AmountValidationType?) {
        binding.amountInput.setError(
            when (amountError) {
                AmountValidationType.AMOUNT_WITH_DECIMAL -> getString(R.string.express_finance_amount_decimal_error)
                AmountValidationType.DECIMAL -> getString(R.string.express_finance_amount_format_error)
                AmountValidationType.BOUNDS -> {
                    getString(
                        R.string.express_finance_amount_error,
                        "15",
                        amountViewModel.availableAmountProcessor.value?.formatEuros()
                    )
                }
                else -> null
            }
        )
    }

    private fun updateAmountText(text: String?) {
        // setText is skipped when the field already holds the same text, so identical text from
        // the view model is never written back into the field.
        if (text != null && binding.amountInput.text.toString() != text) {
            binding.amountInput.setText(text)
        }
    }

    private fun updateNextButtonState(enabled: Boolean?) {
        // A null value counts as not valid, so the button stays disabled.
        binding.validateButton.isEnabled = enabled == true
    }

    private fun handleStepError(error: Throwable) {
        // The Throwable is dropped; only the shared generic error handling runs.
        expressFinanceViewModel.showError()
    }

    private fun setStepLoading(loading: Boolean) {
        // Loading is shown by the shared spinner rather than by a view in this fragment.
        expressFinanceViewModel.spinnerVisibility.onNext(loading)
    }

    private fun updateRibText(rib: String) {
        // Updates the account row (index 1) with the masked value.
        tableViewAdapter.updateValue(1, rib.maskCardNumber())
    }

    private fun updateAvailableAmount(availableAmount: Float) {
        // Row 0 shows the amount in the amount_euro format.
        tableViewAdapter.updateValue(0, getString(R.string.amount_euro, availableAmount.formatAmount()))
        // The help text appears only when the amount is at least 15f. For example, 14.99 gives an
        // empty help text, while 15 gives the help with "15" and the formatted amount.
        binding.amountInput.setHelp(
            if (availableAmount >= 15f) getString(
                R.string.express_finance_amount_help,
                "15",
                availableAmount.formatEuros()
            )
            else ""
        )
    }
}
