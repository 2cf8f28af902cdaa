/*
 * Runs the amount step of a ceiling increase: a two-row table with the current ceiling and
 * available amount, a radio group of ceiling choices, an alert and a continue button. User input
 * goes into the screen's own CeilingAmountViewModel, while the shared CeilingIncreaseViewModel
 * supplies the card and receives loading, error and the chosen summary. Data flows from the shared
 * cardState into loadCeilings, and the local streams then drive the table, radio group, alert and
 * button through the subscriptions in attachDisposable. tableViewAdapter is built in onCreate, so
 * it exists before onViewCreated attaches it and before any amount stream updates its rows.
 */
package com.cysanex.bank.ceilingincrease.amount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.business.models.ceilingincrease.CeilingIncreaseCard
import com.cysanex.bank.ceilingincrease.CeilingIncreaseViewModel
import com.cysanex.bank.ceilingincrease.models.AmountAlertStatus
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.formatAmount
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.observableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.subscribeObservable
import com.cysanex.bank.databinding.CeilingIncreaseAmountBinding
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.galneria.ui.components.table.adapters.TableViewAdapter
import com.galneria.ui.components.table.models.TableViewData
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class CeilingIncreaseAmountFragment :
    BindingFragment<CeilingIncreaseAmountBinding>(),
    NavigationControllerFactory,
    ReactiveBehavior {

    /**
     * Obtained through scopedSharedViewModel from the fragment's Koin scope; this screen reads
     * cardState from it and sends it loading changes, errors and the built summary.
     */
    private val ceilingIncreaseViewModel: CeilingIncreaseViewModel
            by scopedSharedViewModel(getKoinScope())

    /**
     * Screen-level view model that holds the ceiling list, the selection and the derived values
     * shown here.
     */
    private val viewModel: CeilingAmountViewModel by getKoinScope().viewModel(this)

    /**
     * Two behaviors are registered: the reactive observer and a navigation controller whose back
     * and back-icon actions both finish the activity, so leaving this step closes the whole
     * activity.
     */
    override val behaviors by behaviorsOf {
        addObservers(*mutableListOf<LifecycleObserver>().apply {
            add(toObserver())
            add(
                createObserver(
                    this@CeilingIncreaseAmountFragment,
                    ceilingIncreaseViewModel,
                    option = NavigationControllerOption(
                        backListener = { requireActivity().finish() },
                        iconBackListener = { requireActivity().finish() },
                        showStartNavIcon = true
                    )
                )
            )
        }.toTypedArray())
    }

    override val layoutId = R.layout.fragment_ceiling_increase_amount
    override val menuId: Int? = R.menu.cbank_close_menu_black
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> CeilingIncreaseAmountBinding =
        CeilingIncreaseAmountBinding::inflate

    private lateinit var tableViewAdapter: TableViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rows are fixed by position, with index 0 for the current ceiling and index 1 for the
        // available amount, which showCurrentCeiling and showAvailableAmount rely on; values stay
        // empty until those streams emit.
        tableViewAdapter = TableViewAdapter(
            context = requireContext(),
            data = arrayListOf(
                TableViewData(label = getString(R.string.ceiling_increase_amount_current_ceiling_label), value = ""),
                TableViewData(label = getString(R.string.ceiling_increase_amount_available_amount_label), value = ""))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amountsTableView.adapter = tableViewAdapter

        // Each check change is forwarded to the view model, which updates the selected index and
        // hasSelectedCeiling streams rendered below.
        binding.radioButtons.setOnCheckChanged { viewModel.selectCeiling(it) }
        binding.increaseButton.setOnClickListener(::onContinueClick)
    }

    private fun onContinueClick(v: View) {
        // buildSummary may return null, in which case the click does nothing and the flow does not
        // move on.
        viewModel.buildSummary()?.let(ceilingIncreaseViewModel::onAmountSelected)
    }

    private fun showCeilings(values: List<Number>) {
        // Labels drop the fraction with toInt, so 1500.75 is shown as "1500 €".
        binding.radioButtons.setData(values.map { "${it.toInt()} €" })
    }

    private fun updateSelectedIndex(index: Optional<Int>) {
        // An empty Optional sets the selection to null.
        binding.radioButtons.selectedIndex = index.getOrNull()
    }

    private fun showStatus(status: Optional<AmountAlertStatus>) {
        // The alert is hidden whenever the status Optional is empty.
        binding.dynamicAlertView.visibility =
            if(status.isNotEmpty()) View.VISIBLE else View.GONE

        status.getOrNull()?.apply {
            binding.dynamicAlertView.type = level
            // message is used as a string resource id, formatted with messageArgs in order.
            binding.dynamicAlertView.message =
                getString(message, *messageArgs.toTypedArray())
        }
    }

    private fun updateCard(card: Optional<CeilingIncreaseCard>) {
        // An empty card Optional passes null to loadCeilings.
        viewModel.loadCeilings(card.getOrNull())
    }

    private fun updateContinueEnabled(enabled: Boolean?) {
        // A null value counts as disabled.
        binding.increaseButton.isEnabled = enabled == true
    }

    private fun updateLoading(loading: Boolean) {
        // The local loading state is forwarded so the shared flow shows the loading indicator.
        ceilingIncreaseViewModel.setLoading(loading)
    }

    private fun handleError(throwable: Throwable) {
        // The throwable itself is not inspected; any error moves the shared flow to its error
        // state.
        ceilingIncreaseViewModel.moveToError()
    }

    private fun showCurrentCeiling(ceiling: Float) {
        tableViewAdapter.updateValue(0,
            getString(R.string.amount_euro, ceiling.formatAmount()))
    }

    private fun showAvailableAmount(amount: Float) {
        tableViewAdapter.updateValue(1,
            getString(R.string.amount_euro, amount.formatAmount()))
    }

    /**
     * Every stream is switched to the main thread and rendered in doOnNext, and all subscriptions
     * are added to the given composite so they are disposed together; selectedCeilingIndex is an
     * Observable, so it uses the observable helpers instead.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        with(compositeDisposable) {
            add(
                ceilingIncreaseViewModel.cardState
                    .flowableOnMainThread()
                    .doOnNext(::updateCard)
                    .subscribeFlowable()
            )

            add(
                viewModel.isLoading
                    .flowableOnMainThread()
                    .doOnNext(::updateLoading)
                    .subscribeFlowable()
            )

            add(
                viewModel.errorProcessor
                    .flowableOnMainThread()
                    .doOnNext(::handleError)
                    .subscribeFlowable()
            )

            add(
                viewModel.currentCeiling
                    .flowableOnMainThread()
                    .doOnNext(::showCurrentCeiling)
                    .subscribeFlowable()
            )

            add(
                viewModel.availableAmount
                    .flowableOnMainThread()
                    .doOnNext(::showAvailableAmount)
                    .subscribeFlowable()
            )

            add(
                viewModel.ceilings
                    .flowableOnMainThread()
                    .doOnNext(::showCeilings)
                    .subscribeFlowable()
            )

            add(
                viewModel.selectedCeilingIndex
                    .observableOnMainThread()
                    .doOnNext(::updateSelectedIndex)
                    .subscribeObservable()
            )

            add(
                viewModel.ceilingIncreaseType
                    .flowableOnMainThread()
                    .doOnNext(::showStatus)
                    .subscribeFlowable()
            )

            add(
                viewModel.hasSelectedCeiling
                    .flowableOnMainThread()
                    .doOnNext(::updateContinueEnabled)
                    .subscribeFlowable()
            )
        }
    }

}
