/*
 * Shows a paged list of an account's recent operations, with a text filter, a sort spinner,
 * optional item selection and an optional purchase-dispute banner. newInstance packs the settings
 * into arguments, and onActivityCreated reads them back. It then picks a view model, connects each
 * view's input to it and finally calls setAccount. attachDisposable subscribes to the view model's
 * streams on the main thread and pushes every value into the adapters or into view visibility.
 * State lives in the view model, and the views only forward user actions to it and render what it
 * emits.
 */
package com.cysanex.bank.lastops

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.hideKeyboard
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.databinding.LastOpsFragmentBinding
import com.cysanex.bank.hub.common.adapter.SpinnerItemAdapter
import com.cysanex.bank.hub.common.helper.OperationHelper
import com.cysanex.bank.purchasedispute.PurchaseDisputeActivity
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * attachDisposable reads the lateinit viewModel and adapters, so it must run after
 * onActivityCreated has assigned them, or Kotlin throws on the uninitialized property.
 */
class LastOpsFragment : BindingFragment<LastOpsFragmentBinding>(), ReactiveBehavior {

    override val behaviors: List<LifecycleObserver> by behaviorsOf { addObservers(toObserver()) }

    private lateinit var viewModel: LastOpsViewModel

    private lateinit var lastOpsAdapter: LastOpsAdapter

    private lateinit var filterSpinnerAdapter: SpinnerItemAdapter

    /**
     * The tracker is resolved lazily from Koin with the purchase-dispute menu screen as its
     * parameter, so it is created on the first banner click.
     */
    private val analyticsTracker: PowerTagActionTracker by inject(parameters = {
        parametersOf(PowerTagScreen.PURCHASE_DISPUTE_MENU)
    })

    override val layoutId = R.layout.fragment_last_ops

    override val menuId: Int? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LastOpsFragmentBinding =
        LastOpsFragmentBinding::inflate

    /**
     * The view setup comes before setAccount, so the listeners and adapters exist before the view
     * model is given an account.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing account number falls back to an empty string rather than null.
        val accountNumber = requireArguments().getString(ACCOUNT_NUMBER_KEY, "")
        // The stored value must be a ProductType constant name. newInstance writes
        // accountType.name, so the value round-trips, but any other value makes valueOf throw.
        val accountType = ProductType.valueOf(requireArguments().getString(ACCOUNT_TYPE_KEY, ""))
        // -1 stands for no limit and becomes null here. For example, newInstance(maxElements = 20)
        // gives 20, maxElements = null is stored as -1 and read back as null, and 0 stays 0.
        val maxElements = requireArguments().getInt(MAX_ELEMENTS_KEY, -1).takeIf { it >= 0 }
        val canSort = requireArguments().getBoolean(CAN_SORT_KEY, true)
        val canFilter = requireArguments().getBoolean(CAN_FILTER_KEY, true)
        val selectionEnabled = requireArguments().getBoolean(SELECTION_ENABLED, false)
        val showPurchaseDispute = requireArguments().getBoolean(SHOW_PURCHASE_DISPUTE, false)
        // Null when newInstance was called without a card.
        val creditCard = requireArguments().getString(CARD_KEY)

        // Scoping to the activity lets every fragment that asks for sharing in that activity use
        // one view model and its state. Otherwise each fragment gets its own.
        viewModel = if (requireArguments().getBoolean(SHARE_VIEW_MODEL)) {
            getKoinScope().getViewModel(requireActivity())
        } else {
            getKoinScope().getViewModel(this)
        }

        // Only the checkable layout gets a click callback, and each click toggles that operation's
        // selection in the view model. The plain layout has no selection handling.
        lastOpsAdapter = if (selectionEnabled) LastOpsAdapter(R.layout.last_op_item_checkable) {
            viewModel.toggleSelection(it)
        } else LastOpsAdapter(R.layout.last_op_item)

        binding.recyclerView.adapter = lastOpsAdapter

        // Requests the next page once the list is scrolled close to its end
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as LinearLayoutManager?)?.apply {
                    // The last visible index must exceed itemCount - 2, so with 10 items this
                    // fires only once index 9 is on screen. It fires again on every later scroll
                    // event there. With an empty list, NO_POSITION (-1) is greater than -2, so any
                    // scroll also requests a page.
                    if (findLastVisibleItemPosition() > itemCount - 2) {
                        viewModel.loadNextPage()
                    }
                }
            }
        })

        binding.filterInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke is forwarded at once. No debouncing is done here.
                viewModel.setFilter(s.toString())
            }
        })

        // Any editor action, such as the keyboard's done key, closes the keyboard and is consumed
        // by returning true.
        binding.filterInput.setOnEditorActionListener { _, _, _ ->
            binding.filterInput.hideKeyboard()
            true
        }

        // The adapter starts empty. Its items arrive later from sortOptions in attachDisposable.
        filterSpinnerAdapter = SpinnerItemAdapter(requireActivity())

        binding.sortInput.adapter = filterSpinnerAdapter

        binding.sortInput.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner position is used directly as an index into
                // OperationSortType.values(). The items supplied through sortOptions must
                // therefore be in enum order, or the wrong sort is applied.
                viewModel.setSort(OperationHelper.OperationSortType.values()[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        binding.purchaseDisputeInfoLayout.apply {
            // The banner is shown only when the caller asked for it. Its click opens the dispute
            // screen and then logs the hit with the button's label.
            isVisible = showPurchaseDispute
            setOnClickListener {
                Intent(requireActivity(), PurchaseDisputeActivity::class.java).apply {
                    startActivity(this)
                }
                getAnalytics().sendDisputeMenuHit(
                    LastOpsFragment::class.java.simpleName,
                    getString(R.string.purchase_dispute_info_description_button)
                )
            }
        }

        // The creditCard argument is passed on as accountSuffix.
        viewModel.setAccount(
            accountNumber, accountType, maxElements, canSort, canFilter, accountSuffix = creditCard
        )
    }

    private fun getAnalytics() = analyticsTracker

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {

        // Each stream follows the same pattern: observe on the main thread, apply the value as a
        // side effect, and add the subscription to the shared CompositeDisposable so they are
        // disposed together.
        val opsDisposable = viewModel.filteredOps.flowableOnMainThread()
            .doOnNext(lastOpsAdapter::setLastOps)
        compositeDisposable.add(opsDisposable.subscribeFlowable())

        val filterOptionsDisposable = viewModel.sortOptions.flowableOnMainThread()
            .doOnNext(filterSpinnerAdapter::setItems)
        compositeDisposable.add(filterOptionsDisposable.subscribeFlowable())

        val loadingDisposable = viewModel.loading.flowableOnMainThread()
            .doOnNext(lastOpsAdapter::setLoading)
        compositeDisposable.add(loadingDisposable.subscribeFlowable())

        // Comparing with true also treats a null value as false, hiding the view.
        val canSort = viewModel.sortEnabled.flowableOnMainThread().doOnNext {
            binding.sortInput.isVisible = it == true
        }
        compositeDisposable.add(canSort.subscribeFlowable())

        val canFilter = viewModel.filterEnabled.flowableOnMainThread().doOnNext {
            binding.filterInput.isVisible = it == true
        }
        compositeDisposable.add(canFilter.subscribeFlowable())

        // showControls toggles the whole container, while sortEnabled and filterEnabled toggle the
        // individual inputs inside it.
        val hasFilters = viewModel.showControls.flowableOnMainThread().doOnNext {
            binding.filterContainer.isVisible = it == true
        }
        compositeDisposable.add(hasFilters.subscribeFlowable())

        val filterText = viewModel.filterText.flowableOnMainThread().doOnNext {
            // Text is written only when it differs from the field. This avoids a redundant
            // setText, which would fire onTextChanged and call setFilter again.
            if (it != binding.filterInput.text.toString()) {
                binding.filterInput.setText(it)
            }
        }
        compositeDisposable.add(filterText.subscribeFlowable())

        val sortOption = viewModel.sortOption.flowableOnMainThread().doOnNext {
            // The enum's position maps back to the spinner index, the inverse of onItemSelected.
            // The spinner is moved only on a change, so the resulting onItemSelected does not
            // loop.
            val index = OperationHelper.OperationSortType.values().indexOf(it)
            if (index != binding.sortInput.selectedItemPosition) {
                binding.sortInput.setSelection(index)
            }
        }
        compositeDisposable.add(sortOption.subscribeFlowable())

        val selectionDisposable = viewModel.selectedOps.flowableOnMainThread().doOnNext {
            // Pushes the current selection to the adapter so the checkable rows reflect it.
            lastOpsAdapter.setSelectedLastOps(it)
        }
        compositeDisposable.add(selectionDisposable.subscribeFlowable())

        val emptyDisposable = viewModel.emptyState.flowableOnMainThread().doOnNext {
            binding.emptyText.isVisible = it == true
        }
        compositeDisposable.add(emptyDisposable.subscribeFlowable())

        val fetchingDisposable = viewModel.isFetching.flowableOnMainThread().doOnNext {
            binding.spinner.isVisible = it == true
        }
        compositeDisposable.add(fetchingDisposable.subscribeFlowable())
    }

    companion object {

        /**
         * The Bundle keys shared by newInstance and onActivityCreated. Both sides must use the
         * same constant for each value.
         */
        private const val ACCOUNT_NUMBER_KEY = "account_number_key"

        private const val CARD_KEY = "card_number_key"

        private const val ACCOUNT_TYPE_KEY = "account_type_key"

        private const val MAX_ELEMENTS_KEY = "max_element_key"

        private const val CAN_SORT_KEY = "can_sort_key"

        private const val CAN_FILTER_KEY = "can_filter_key"

        private const val SELECTION_ENABLED = "selection_enabled"

        private const val SHARE_VIEW_MODEL = "share_viewmodel"

        private const val SHOW_PURCHASE_DISPUTE = "show_purchase_dispute_banner"

        /**
         * Every option has a default except the account. When a value is absent from the Bundle,
         * onActivityCreated's getBoolean defaults match these defaults.
         */
        fun newInstance(
            accountNumber: String,
            accountType: ProductType,
            canSort: Boolean = true,
            canFilter: Boolean = true,
            maxElements: Int? = null,
            selectionEnabled: Boolean = false,
            shareVieModel: Boolean = false,
            showPurchaseDispute: Boolean = false,
            creditCard: String? = null
        ): LastOpsFragment = LastOpsFragment().apply {
            arguments = Bundle().apply {
                putString(ACCOUNT_NUMBER_KEY, accountNumber)
                putString(CARD_KEY, creditCard)
                putString(ACCOUNT_TYPE_KEY, accountType.name)
                // A Bundle can't hold a null Int, so null becomes the -1 sentinel that
                // onActivityCreated maps back to null.
                putInt(MAX_ELEMENTS_KEY, maxElements ?: -1)
                putBoolean(CAN_SORT_KEY, canSort)
                putBoolean(CAN_FILTER_KEY, canFilter)
                putBoolean(SELECTION_ENABLED, selectionEnabled)
                putBoolean(SHARE_VIEW_MODEL, shareVieModel)
                putBoolean(SHOW_PURCHASE_DISPUTE, showPurchaseDispute)
            }
        }

    }

}
