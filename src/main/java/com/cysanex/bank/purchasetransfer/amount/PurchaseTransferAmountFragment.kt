/*
 * Runs the amount step of a purchase transfer. Typed text goes to a step view model, whose streams
 * are drawn on the main thread: errors, title, bound messages, date hint, summary rows and button
 * state. A flow-wide view model from the Koin scope supplies the card type and credit pass, and
 * receives the parsed amount and error signals. The step view model is configured in
 * attachDisposable before any of its streams is subscribed. The table adapter is assigned in
 * onViewCreated, so summary emissions need that to have run first.
 */
package com.cysanex.bank.purchasetransfer.amount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.formatEuros
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.databinding.PurchaseTransferAmountBinding
import com.cysanex.bank.purchasetransfer.PurchaseTransferViewModel
import com.cysanex.bank.purchasetransfer.enums.AmountBound
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.galneria.ui.components.table.adapters.TableViewAdapter
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseTransferAmountFragment :
    BindingFragment<PurchaseTransferAmountBinding>(),
    NavigationControllerFactory,
    ReactiveBehavior {

    override val layoutId: Int get() =
        R.layout.fragment_purchase_transfer_amount

    override val menuId: Int? get() =
        null

    /**
     * Shared across the flow's steps through the Koin scope. It provides cardType and
     * creditPassSubject, and receives setAmount and showError.
     */
    private val purchaseTransferViewModel: PurchaseTransferViewModel by scopedSharedViewModel(getKoinScope())

    /**
     * Step-local view model created from the same Koin scope with this fragment as owner. It holds
     * the amount text, its validity and the derived display streams.
     */
    private val purchaseTransferAmountViewModel: PurchaseTransferAmountViewModel by getKoinScope().viewModel(this)

    /**
     * Assigned in onViewCreated and then filled only by the summaryItems subscriber in
     * attachDisposable.
     */
    private lateinit var tableViewDefaultAdapter: TableViewAdapter

    /**
     * Pairs the reactive behavior's observer with a navigation controller bound to the shared view
     * model, showing the start navigation icon. getObservers returns this same list.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            toObserver(),
            this@PurchaseTransferAmountFragment.navigation(
                purchaseTransferViewModel,
                NavigationControllerOption(showStartNavIcon = true)
            )
        )
    }

    override fun getObservers(): List<LifecycleObserver> =
        behaviors

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.validateButton.setOnClickListener {
            // Reads the stored text, not the field, and treats a comma as the decimal point. For
            // example "12,50" becomes "12.50" and then 12.5F. Null or unparsable text such as
            // "abc" falls back to 0F, which is still passed on.
            val amount = purchaseTransferAmountViewModel.amountValue.value
                ?.replace(",", ".")
                ?.toFloatOrNull()
                ?: 0F
            purchaseTransferViewModel.setAmount(amount)
        }

        // Starts with no rows so the table can be attached at once. Rows arrive later from
        // summaryItems.
        tableViewDefaultAdapter = TableViewAdapter(
            context = requireContext(),
            data = arrayListOf(),
            titleSize = R.dimen.title_s
        )

        binding.tableView.adapter = tableViewDefaultAdapter

        // A null text is sent as an empty string, so the step view model always gets a non-null
        // value.
        binding.amountInput.setOnTextChangedListener {
            purchaseTransferAmountViewModel.setAmount(it.orEmpty())
        }
    }

    override fun getBindingInflater(): (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) -> PurchaseTransferAmountBinding =
        PurchaseTransferAmountBinding::inflate

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {

        // Must run before the subscriptions below so every stream reflects this card type and
        // pass. The shared subject must hold a CreditPass at this moment for the cast to succeed.
        purchaseTransferAmountViewModel.configure(
            cardType = purchaseTransferViewModel.cardType,
            pass = purchaseTransferViewModel.creditPassSubject.value as CreditPass
        )

        compositeDisposable.add(
            purchaseTransferAmountViewModel.errors
                .flowableOnMainThread()
                .doOnNext {
                    // The emitted value is ignored, and each emission only asks the shared view
                    // model to show its error.
                    purchaseTransferViewModel.showError()
                }
                .subscribeFlowable()
        )
        compositeDisposable.add(
            purchaseTransferAmountViewModel.isCreditCard
                .flowableOnMainThread()
                .doOnNext {
                    // dateText also sets this visibility, so whichever stream emits last decides
                    // whether the alert shows.
                    binding.alertView.isVisible = it
                }
                .subscribeFlowable()
        )

        compositeDisposable.add(
            purchaseTransferAmountViewModel.messageResId
                .flowableOnMainThread()
                .map {
                    // The view model emits string resource ids, which are resolved here against
                    // the fragment's resources.
                    getString(it)
                }
                .doOnNext {
                    binding.title.text = it
                }
                .subscribeFlowable()
        )

        compositeDisposable.add(
            purchaseTransferAmountViewModel.amountError
                .flowableOnMainThread()
                .doOnNext {

                    // Maps each bound to a message, and both null and NONE clear the error.
                    binding.amountInput.setError(
                        when (it) {
                            null, AmountBound.NONE ->
                                null

                            // The lower limit shown is a fixed 1 euro. The upper limit is the
                            // credit pass's effective amount.
                            AmountBound.MIN ->
                                getString(
                                    R.string.purchase_transfer_step_amount_error_min,
                                    1F.formatEuros(),
                                    purchaseTransferAmountViewModel.purchaseTransferAmountCreditPass.effectiveAmount.formatEuros()
                                )

                            AmountBound.AMOUNT_CREDIT_BOUND ->
                                getString(R.string.purchase_transfer_step_amount_error_amount_credit_bounds)

                            // Unlike the plain credit bound, this message includes the pass's
                            // available amount.
                            AmountBound.AVAILABLE_AMOUNT_CREDIT_BOUND ->
                                getString(
                                    R.string.purchase_transfer_step_amount_error_available_amount_credit_bounds,
                                    purchaseTransferAmountViewModel.purchaseTransferAmountCreditPass.availableAmount.formatEuros()
                                )

                            AmountBound.AMOUNT_CASH_BOUND ->
                                getString(R.string.purchase_transfer_step_amount_error_amount_cash_bounds)

                            AmountBound.AVAILABLE_AMOUNT_CASH_BOUND ->
                                getString(
                                    R.string.purchase_transfer_step_amount_error_available_amount_cash_bounds,
                                    purchaseTransferAmountViewModel.purchaseTransferAmountCreditPass.availableAmount.formatEuros()
                                )
                        }
                    )
                }
                .subscribeFlowable()
        )

        compositeDisposable.add(
            purchaseTransferAmountViewModel.dateText
                .flowableOnMainThread()
                .doOnNext { dateStr ->

                    binding.alertView.isVisible = dateStr.isNotEmpty()
                    // The message is written even for an empty date. An empty date only hides the
                    // view.
                    binding.alertView.message =
                        getString(R.string.purchase_transfer_step_amount_alert_view_message, dateStr)
                    // An empty date gives a null help text, which clears the hint instead of
                    // showing a template with a blank date.
                    binding.amountInput.setHelp(
                        dateStr.takeIf { it.isNotEmpty() }?.let {
                            getString(R.string.purchase_transfer_step_amount_text_input_help, it)
                        }
                    )
                }
                .subscribeFlowable()
        )

        // Each emission replaces all rows. Every row is built with its position, for example the
        // third item gets index 2.
        compositeDisposable.add(
            purchaseTransferAmountViewModel.summaryItems
                .flowableOnMainThread()
                .doOnNext { data ->
                    tableViewDefaultAdapter.setItems(
                        data.mapIndexed { index, amountTableData ->
                            amountTableData.toTableRow(requireContext(), index)
                        }
                    )
                }
                .subscribeFlowable()
        )

        compositeDisposable.add(
            purchaseTransferAmountViewModel.amountValidity
                .flowableOnMainThread()
                .doOnNext {
                    // Only enables or disables the button. The click handler still parses the text
                    // on its own.
                    binding.validateButton.isEnabled = it
                }
                .subscribeFlowable()
        )
    }
}
