/*
 * Displays a loan summary on tablets. Five streams from LoanViewModel fill the remaining balance,
 * amount refunded, monthly instalment, next payment date and credit item list, each formatted on
 * the main thread before reaching the binding. A stream of account numbers from
 * LoanActivityViewModel selects that account in LoanViewModel, swaps a LastOpsFragment for it into
 * the operations container and then clears the shared loading flag. All subscriptions are built in
 * attachDisposable and held in the given CompositeDisposable, while the services button opens
 * CallAdvisorDialogFragment.
 */
package com.cysanex.bank.loan

import android.os.Bundle
import android.text.SpannableStringBuilder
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
import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.common.ext.toDecimalString
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.reactive.flowableOnIo
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.dashboard.fragment.SpaceItemDecoration
import com.cysanex.bank.databinding.LoanTabletBinding
import com.cysanex.bank.lastops.LastOpsFragment
import com.cysanex.bank.loan.adapters.CreditDataAdapter
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class LoanTabletFragment : BindingFragment<LoanTabletBinding>(), ReactiveBehavior, NavigationControllerFactory {

    /**
     * Supplies the loan figures and the credit items, and receives the selected account number.
     */
    private val loanBalancesOperationsViewModel: LoanViewModel by getKoinScope().viewModel(this)

    /**
     * Obtained through scopedSharedViewModel with the same Koin scope, it provides the account
     * number and loading streams and is passed to the navigation controller.
     */
    private val loanViewModel: LoanActivityViewModel by scopedSharedViewModel(getKoinScope())

    /**
     * Created once per fragment instance and attached to the list in onViewCreated, and each
     * credit items emission replaces its contents through setItems.
     */
    private val adapter = CreditDataAdapter()

    /**
     * Registers the reactive observer and a navigation controller built from loanViewModel that
     * shows the start navigation icon.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(this@LoanTabletFragment, loanViewModel, NavigationControllerOption(showStartNavIcon = true))
        )
    }

    override val layoutId: Int
        get() = R.layout.fragment_loan_tablet

    override val menuId: Int?
        get() = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LoanTabletBinding {
        return LoanTabletBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the device's current date in day/month/year form when the view is created, and it
        // is not refreshed while the view lives.
        binding.situationLabel.setText(getString(R.string.loan_situation_date, Date().formatDate("dd/MM/yyyy")))
        binding.detailRecyclerView.adapter = adapter
        // Row spacing comes from the common_margin_xsmall dimension, converted to pixels.
        binding.detailRecyclerView.addItemDecoration(SpaceItemDecoration(
            binding.detailRecyclerView.resources.getDimensionPixelSize(R.dimen.common_margin_xsmall), true))
        binding.servicesTransactionsButton.setOnClickListener {
            // Shown through the child fragment manager with an empty tag, with the attestation
            // text as the dialog title.
            CallAdvisorDialogFragment.create(R.string.loan_dialog_get_attestation).show(childFragmentManager, "")
        }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Each stream is moved to the main thread before doOnNext writes to the binding, and the
        // map step turns the Float into display text first.
        compositeDisposable.add(loanBalancesOperationsViewModel
            .getToduFlow()
            .flowableOnMainThread()
            .map { formatRemainingBalance(it) }
            .doOnNext { binding.remainingAmount.value = it }
            .subscribeFlowable())

        compositeDisposable.add(loanBalancesOperationsViewModel
            .getAmountRefundedFlow()
            .flowableOnMainThread()
            .map { formatBoundedAmount(it) }
            .doOnNext { binding.amountRefundedToDate.value = it }
            .subscribeFlowable())

        compositeDisposable.add(loanBalancesOperationsViewModel
            .getMonthlyInstalmentFlow()
            .flowableOnMainThread()
            .map { formatInstalmentAmount(it) }
            .doOnNext { binding.monthlyInstalment.value = it }
            .subscribeFlowable())

        compositeDisposable.add(loanBalancesOperationsViewModel
            .getNextPaymentDateFlow()
            .flowableOnMainThread()
            .doOnNext {
                // The emitted date is inserted into the loan_date_prefix format string.
                binding.nextPaymentDate.value = getString(
                    R.string.loan_date_prefix, it
                )
            }
            .subscribeFlowable())

        compositeDisposable.add(loanBalancesOperationsViewModel
            .getCreditItemsFlow()
            .flowableOnMainThread()
            .doOnNext(adapter::setItems)
            .subscribeFlowable())

        // Shows the operations of the selected account in the embedded container
        compositeDisposable.add(loanViewModel.getAccountNumberStream()
            .flowableOnIo()
            .flowableOnMainThread()
            .doOnNext {
                // Tells LoanViewModel which account is selected before the operations list for
                // that account is put in place.
                loanBalancesOperationsViewModel.selectAccount(it)
                // Using replace means each new account number swaps out the previous operations
                // fragment rather than adding another, and the product type is always CECP.
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.loanTabletLastOpContainer,
                        LastOpsFragment.newInstance(
                            accountNumber = it,
                            accountType = ProductHelper.ProductType.CECP
                        )
                    )
                    .commit()
                // commit only schedules the transaction, so loading is reported as finished before
                // the new fragment is necessarily on screen.
                loanViewModel.getLoadingStream().onNext(false)
            }
            .subscribeFlowable())

    }

    /**
     * The Float goes through toString, so 1234.5f is passed as "1234.5", and requireContext throws
     * if the fragment is detached.
     */
    private fun formatRemainingBalance(amount: Float): SpannableStringBuilder {
        return MoneyUtils.formatAmountWithCurrency(
            requireContext(),
            amount.toString()
        )
    }

    private fun formatBoundedAmount(amount: Float): String {
        // Formatted with the signed euro string, whereas the instalment below uses the plain euro
        // one.
        return getString(R.string.amount_euro_positive_sign, amount.toDecimalString())
    }

    private fun formatInstalmentAmount(amount: Float): String {
        return getString(R.string.amount_euro, amount.toDecimalString())
    }

    companion object

}
