/*
 * Runs a multi-step purchase dispute flow whose fragments come from a navigation graph, and keeps
 * the screen in step with streams from purchaseDisputeViewModel and lastOpsViewModel. The top
 * sheet holding the operations filter and sort field round-trips its state through
 * progressSubject: the sheet callback and the collapse handlers offer states, and
 * onSheetStateChanged applies them to the sheet and the shadow. Steps also sync both ways:
 * destination changes become DisputeStep values sent to the view model, and navigationSubject
 * emissions navigate only when the current destination maps to a different step. Any view-model
 * error closes the flow and opens MfaUnavailableActivity.
 */
package com.cysanex.bank.purchasedispute

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.androidbolts.topsheet.TopSheetBehavior
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.ext.hideKeyboard
import com.cysanex.bank.common.ext.setOnClickCallback
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.view.upIcon
import com.cysanex.bank.databinding.ActivityPurchaseDisputeBinding
import com.cysanex.bank.hub.common.helper.OperationHelper.OperationSortType
import com.cysanex.bank.lastops.LastOpsViewModel
import com.cysanex.bank.mfa.error.unavailable.MfaUnavailableActivity
import com.cysanex.bank.purchasedispute.enums.DisputeStep
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseDisputeActivity : BindingActivity<ActivityPurchaseDisputeBinding>(),
    OrientationHost,
    NavControllerConsumer,
    ReactiveBehavior {

    private val logoutDelegateProvider = LogoutDelegateProvider()
    private val lastOpsViewModel by scope.viewModel<LastOpsViewModel>(this)
    private val purchaseDisputeViewModel by scope.viewModel<PurchaseDisputeViewModel>(this)

    /**
     * The navigation observer gets the nav host, toolbar, graph and purchaseDisputeViewModel, and
     * its back action finishes the whole activity rather than popping a fragment.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@PurchaseDisputeActivity.toObserver(),
            createObserver(this@PurchaseDisputeActivity),
            create(
                this@PurchaseDisputeActivity,
                R.id.nav_host_fragment,
                R.id.purchaseDisputeToolbar,
                R.navigation.purchase_dispute_graph,
                upIcon,
                purchaseDisputeViewModel,
                backAction = { finish() }
            )
        )
    }

    /**
     * Set only in setNavController; onDisputeStepChanged reads it, so a step emitted before that
     * call would throw UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController
    /**
     * Both are assigned in onCreate, and onSheetStateChanged and onFiltersLoaded depend on that
     * having happened first.
     */
    private lateinit var topSheetBehavior: TopSheetBehavior<ConstraintLayout>
    private lateinit var filterSpinnerAdapter: ArrayAdapter<String>

    override fun createBindingInflater(): (LayoutInflater) -> ActivityPurchaseDisputeBinding =
        { inflater ->
            ActivityPurchaseDisputeBinding.inflate(inflater)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every state the sheet reports is offered to progressSubject, so the view model holds the
        // sheet state and onSheetStateChanged receives it back.
        topSheetBehavior = TopSheetBehavior.from(binding.topSheet).apply {
            setHideable(true)
            setTopSheetCallback(object : TopSheetBehavior.TopSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    purchaseDisputeViewModel.progressSubject.offer(newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float, isOpening: Boolean?) {
                }
            })
        }

        // Starts empty; onFiltersLoaded fills it each time sortOptions emits.
        filterSpinnerAdapter = ArrayAdapter(this, R.layout.item_spinner, arrayListOf())
        binding.sortAutoComplete.setAdapter(filterSpinnerAdapter)
        binding.sortAutoComplete.setOnItemClickListener(this::onFilterItemSelected)
        binding.filterInputEditText.setOnEditorActionListener(this::onFilterEditorAction)
        binding.filterInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The whole current text is passed on each keystroke, not just the changed
                // characters.
                lastOpsViewModel.setFilter(s.toString())
            }
        })
        binding.filterInputEditText.setOnFocusChangeListener(this::onFilterFocusChanged)
        binding.shadow.setOnClickListener(this::onShadowClick)
        binding.closeButton.setOnClickListener(this::onToggleClick)
        // Runs on every onCreate, including recreation after a configuration change.
        purchaseDisputeViewModel.loadCards()
        // Forces onPrepareOptionsMenu to run so the close item gets its click callback.
        invalidateOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            // The ?. calls leave things unchanged when there is no menu or no close item.
            findItem(R.id.cbank_menu_action_close)?.setOnClickCallback {
                PurchaseDisputeCancelDialogFragment()
                    .show(supportFragmentManager, "")
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    private fun onFilterItemSelected(adapter: AdapterView<*>, view: View, index: Int, id: Long) {
        // The position is mapped through OperationSortType.values(), so it picks the right type
        // only when onFiltersLoaded was given the entries in declaration order.
        lastOpsViewModel.setSort(OperationSortType.values()[index])
    }

    private fun onFilterEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Losing focus makes onFilterFocusChanged hide the keyboard.
        binding.filterInputEditText.clearFocus()
        // Whatever offer returns is reported as whether the editor action was handled.
        return purchaseDisputeViewModel.progressSubject.offer(BottomSheetBehavior.STATE_COLLAPSED)
    }

    private fun onFilterFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) binding.filterInputEditText.hideKeyboard()
    }

    private fun onToggleClick(view: View) {
        purchaseDisputeViewModel.progressSubject.offer(BottomSheetBehavior.STATE_COLLAPSED)
    }

    private fun onShadowClick(view: View) {
        purchaseDisputeViewModel.progressSubject.offer(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Each of the six streams goes to its own handler, and each subscription is added to
     * compositeDisposable, so disposing that container stops them all.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        purchaseDisputeViewModel.loadingSubject
            .flowableOnMainThread()
            .doOnNext(this::onSpinnerVisibilityChanged)
            .subscribeFlowable()
            .let(compositeDisposable::add)
        purchaseDisputeViewModel.progressSubject
            .flowableOnMainThread()
            .doOnNext(this::onSheetStateChanged)
            .subscribeFlowable()
            .let(compositeDisposable::add)
        purchaseDisputeViewModel.navigationSubject
            .flowableOnMainThread()
            .doOnNext(this::onDisputeStepChanged)
            .subscribeFlowable()
            .let(compositeDisposable::add)
        purchaseDisputeViewModel.progress
            .flowableOnMainThread()
            .doOnNext(this::onProgressChanged)
            .subscribeFlowable()
            .let(compositeDisposable::add)
        lastOpsViewModel.sortOptions
            .flowableOnMainThread()
            .doOnNext(this::onFiltersLoaded)
            .subscribeFlowable()
            .let(compositeDisposable::add)
        purchaseDisputeViewModel.errorSubject
            .flowableOnMainThread()
            .doOnNext(this::onViewModelError)
            .subscribeFlowable()
            .let(compositeDisposable::add)
    }

    private fun onViewModelError(t: Throwable) {
        finish()
        // The error itself is not inspected; every error leads to the same screen.
        startActivity(Intent(this, MfaUnavailableActivity::class.java))
    }

    override fun setNavController(navController: NavController) {
        this.navController = navController
        // The Navigation library also calls the listener at once when a current destination
        // already exists, so the view model learns the starting step here.
        navController.addOnDestinationChangedListener(this::onDestinationChanged)
    }

    /**
     * Whenever the navigation destination changes, trigger display new
     * step in the front.
     */
    private fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Destinations that map to no DisputeStep are ignored.
        DisputeStep.findByFragmentId(destination.id)
            ?.let(purchaseDisputeViewModel::navigateTo)
    }

    /**
     * Applies the sheet state emitted by purchaseDisputeViewModel
     * to the top sheet and the shadow.
     */
    private fun onSheetStateChanged(integer: Int?) {
        // The !! throws on a null value unless it equals topSheetBehavior.state.
        if (topSheetBehavior.state != integer)
            // Example: the close button offers STATE_COLLAPSED while the sheet is expanded, so the
            // sheet is set to collapsed; when the sheet reports that state through its callback,
            // the repeated value finds them equal and only hides the keyboard and shadow again.
            topSheetBehavior.state = integer!!
        binding.filterInputEditText.hideKeyboard()
        // The shadow covers the content whenever the sheet is not collapsed, and clicking it
        // collapses the sheet.
        binding.shadow.visibility = when (integer) {
            BottomSheetBehavior.STATE_COLLAPSED -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun onSpinnerVisibilityChanged(show: Boolean?) {
        // Both null and false hide the spinner.
        binding.spinner.visibility = if (show == true) View.VISIBLE else View.GONE
    }

    /**
     * Sync navController state with viewModel state.
     */
    private fun onDisputeStepChanged(disputeStep: DisputeStep) {
        // Refreshes the menu so the close item callback is set again for the new step.
        invalidateOptionsMenu()
        binding.progressBar.visibility = when (disputeStep) {
            // Validation is the only step that hides the progress bar.
            DisputeStep.Validation -> View.GONE
            else -> View.VISIBLE
        }
        val currentStep = DisputeStep.findByFragmentId(navController.currentDestination?.id)
        // Skipping navigation when the steps already match keeps a step that came from
        // onDestinationChanged from navigating to the same fragment again.
        if (currentStep != disputeStep)
            navController.navigate(disputeStep.fragmentId)
    }

    /**
     * No menu resource id is supplied by this activity.
     */
    override val optionsMenuId: Int? get() = null

    /**
     * Each call returns whatever delegate logoutDelegateProvider holds.
     */
    override fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegateProvider.logoutDelegate

    private fun onProgressChanged(progress: Int) {
        // The bar animates from its current value to the emitted one instead of jumping.
        binding.progressBar.setProgressAnimated(progress)
    }

    private fun onFiltersLoaded(filters: List<OperationSortType>) {
        filterSpinnerAdapter.clear()
        // Items are replaced, not merged, and each label is resolved from the type's labelResource
        // string.
        filterSpinnerAdapter.addAll(filters.map { getString(it.labelResource) })
        filterSpinnerAdapter.notifyDataSetChanged()
    }

}
