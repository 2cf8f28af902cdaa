/*
 * Shows a loan's current figures and the recent operations of its account, all fed by reactive
 * streams. onViewCreated sets the situation date label and attaches two adapters to their lists.
 * attachDisposable subscribes to the loan view model's processors, formats each number and writes
 * it into the binding. An account number from the shared activity view model goes to
 * onAccountSelected, which loads the loan figures and points the last-operations view model at the
 * same account. The last-operations loading flag is passed back into the activity model's loading
 * stream.
 */
package com.cysanex.bank.loan

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.behaviorsOf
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
import com.cysanex.bank.databinding.LoanBalancesOperationsBinding
import com.cysanex.bank.lastops.LastOpsAdapter
import com.cysanex.bank.lastops.LastOpsViewModel
import com.cysanex.bank.loan.adapters.CreditDataAdapter
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * @note :
 * Fragment to show a loan's balances and its last operations
 */
class LoanBalancesOperationsFragment :
    BindingFragment<LoanBalancesOperationsBinding>(), ReactiveBehavior {

    override val layoutId: Int get() = R.layout.fragment_loan_balances_operations

    /**
     * Hands the generated binding's inflate function to the base class, which uses it to build
     * `binding`.
     */
    override fun getBindingInflater(): (
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean
    ) -> LoanBalancesOperationsBinding = LoanBalancesOperationsBinding::inflate

    override val menuId: Int? get() = null
    /**
     * The fragment's own ReactiveBehavior is turned into a lifecycle observer and registered as
     * this fragment's behavior.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf { addObservers(toObserver()) }

    /**
     * Both adapters are fields of the fragment, not of its view, so they outlive a view rebuild
     * and are simply reattached in onViewCreated.
     */
    private val lastOpAdapter = LastOpsAdapter(R.layout.last_op_item) {}
    private val creditAdapter = CreditDataAdapter()

    @Suppress("detekt:EmptyFunctionBlock")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // One decoration instance with the extra-small margin is shared by both recycler
            // views.
            val spaceItemDecoration = SpaceItemDecoration(
                resources.getDimensionPixelSize(R.dimen.common_margin_xsmall),
                true
            )
            // The situation date is the device's current date when the view is created, not a date
            // taken from the loan data.
            loanBODate.text = getString(R.string.loan_situation_date, Date().formatDate("dd/MM/yyyy"))

            loanBOLastOPRecyclerView.apply {
                adapter = lastOpAdapter
                addItemDecoration(spaceItemDecoration)
            }

            // Tapping the last-operations block asks the activity-scoped view model to refresh.
            loanBOLastOp.setOnClickListener { onDetailsClick(it) }

            loanBOCreditDetailRecyclerView.apply {
                adapter = creditAdapter
                addItemDecoration(spaceItemDecoration)
            }
        }
    }

    private fun onDetailsClick(it: View) {
        loanViewModel.refresh()
    }

    /**
     * The float becomes text through the string template before MoneyUtils formats it, e.g.
     * 1234.5f is passed as "1234.5"; the result is the spannable that showRemainingAmount expects.
     */
    private fun formatRemainingAmount(amount: Float) =
        MoneyUtils.formatAmountWithCurrency(requireContext(), "$amount")

    private fun showRemainingAmount(amount: SpannableStringBuilder?) {
        binding.loanBOremainingAmount.value = amount
    }

    /**
     * Same decimal text as formatAmount, put into the euro string that carries a positive sign.
     */
    private fun formatPositiveAmount(amount: Float) =
        getString(R.string.amount_euro_positive_sign, amount.toDecimalString())

    private fun showFundedAmount(amount: String?) {
        binding.loanBOAmountRefoundedToDate.value = amount
    }

    private fun formatAmount(amount: Float) =
        getString(R.string.amount_euro, amount.toDecimalString())

    private fun showMonthlyInstalment(amount: String?) {
        binding.loanBOMonthlyInstalment.value = amount
    }

    private fun showLoanDate(date: String?) {
        binding.loanBONextPaymentDate.value = getString(R.string.loan_date_prefix, date)
    }

    /**
     * Null hides both views: true shows only the empty text, false shows only the operations
     * block, null matches neither check.
     */
    private fun updateEmptyState(isEmpty: Boolean?) {
        binding.lastOpsEmptyText.isVisible = isEmpty == true
        binding.loanBOLastOp.isVisible = isEmpty == false
    }

    /**
     * loadCreditData runs first and throws when no credit matches, so on that path the
     * last-operations view model keeps its previous account.
     */
    private fun onAccountSelected(accountNumber: String) {
        loanBalancesOperationsViewModel.selectAccount(accountNumber)
        lastOpsViewModel.setAccount(
            accountNumber = accountNumber,
            accountType = ProductHelper.ProductType.CECP
        )
    }

    /**
     * Each subscription goes into the given CompositeDisposable, so disposing it cancels them all
     * at once; the streams that touch views go through flowableOnMainThread.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.run {
            add(
                subscribeFlowable(
                    flowableOnMainThread(
                        loanBalancesOperationsViewModel.getToduFlow()
                    ).map { formatRemainingAmount(it) }
                        .doOnNext { showRemainingAmount(it) }
                )
            )

            add(
                subscribeFlowable(
                    flowableOnMainThread(
                        loanBalancesOperationsViewModel.getAmountRefundedFlow()
                    ).map { formatPositiveAmount(it) }
                        .doOnNext { showFundedAmount(it) }
                )
            )

            add(
                subscribeFlowable(
                    flowableOnMainThread(
                        loanBalancesOperationsViewModel.getMonthlyInstalmentFlow()
                    ).map { formatAmount(it) }
                        .doOnNext { showMonthlyInstalment(it) }
                )
            )

            add(
                subscribeFlowable(
                    flowableOnMainThread(
                        loanBalancesOperationsViewModel.getNextPaymentDateFlow()
                    ).doOnNext { showLoanDate(it) }
                )
            )

            // The eight credit rows are handed to the adapter as one list on each emission.
            add(
                subscribeFlowable(
                    flowableOnMainThread(
                        loanBalancesOperationsViewModel.getCreditItemsFlow()
                    ).doOnNext { creditAdapter.setItems(it) }
                )
            )

            add(
                subscribeFlowable(
                    flowableOnMainThread(
                        lastOpsViewModel.filteredOps
                    ).doOnNext { lastOpAdapter.setLastOps(it) }
                )
            )

            add(
                subscribeFlowable(
                    flowableOnMainThread(
                        lastOpsViewModel.emptyState
                    ).doOnNext { updateEmptyState(it) }
                )
            )

            // onAccountSelected runs on the IO scheduler, so loading the credit data and pushing
            // it into the processors happens there; the subscriptions above then receive those
            // values through flowableOnMainThread.
            add(
                subscribeFlowable(
                    flowableOnIo(loanViewModel.getAccountNumberStream())
                        .doOnNext { onAccountSelected(it) }
                )
            )

            // The method reference binds onNext of the stream returned at subscription time, so
            // every loading value is pushed into that one stream.
            add(
                subscribeFlowable(
                    flowableOnIo(
                        lastOpsViewModel.loading
                    ).doOnNext(loanViewModel.getLoadingStream()::onNext)
                )
            )
        }
    }

    /**
     * Both view models come from the Koin scope with this fragment as owner, while loanViewModel
     * below is shared through the scope with the activity.
     */
    private val loanBalancesOperationsViewModel: LoanViewModel by getKoinScope().viewModel(this)

    private val lastOpsViewModel: LastOpsViewModel by getKoinScope().viewModel(this)

    companion object

    private val loanViewModel: LoanActivityViewModel by scopedSharedViewModel(getKoinScope())
}
