/*
 * Lets the user pick the operations to contest in a purchase dispute. It embeds a LastOpsFragment
 * in selection mode and watches the shared selectedOps stream, so the Next button is enabled only
 * while at least one operation is selected. On Next, the current selection is copied into
 * PurchaseDisputeViewModel and an analytics hit is sent. Navigation comes from a controller bound
 * to that same view model. The info icon opens a dialog whose find-agency action starts the store
 * locator on top of the prehome screen.
 */
package com.cysanex.bank.purchasedispute.selectoperations

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.resolveTitle
import com.cysanex.bank.databinding.PurchaseDisputeSelectOperationsBinding
import com.cysanex.bank.hub.common.dto.LastOpDTO
import com.cysanex.bank.lastops.LastOpsFragment
import com.cysanex.bank.lastops.LastOpsViewModel
import com.cysanex.bank.powertag.impl.HitTagger
import com.cysanex.bank.prehome.PrehomeActivity
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import com.cysanex.bank.storelocator.StoreLocatorActivity
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class PurchaseDisputeSelectOperationsFragment :
    BindingFragment<PurchaseDisputeSelectOperationsBinding>(), ReactiveBehavior,
    NavigationControllerFactory {
    /**
     * Both view models come from the host activity's Koin scope, so other fragments of that
     * activity share these exact instances and their selection state.
     */
    private val lastOpsViewModel: LastOpsViewModel by sharedViewModel()
    private val disputeViewModel: PurchaseDisputeViewModel by sharedViewModel()
    /**
     * The tracker is created with this screen's PowerTagScreen parameter, so every hit it sends is
     * attributed to this screen.
     */
    private val powerTagAnalytics: PowerTagActionTracker by inject {
        parametersOf(PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_SELECT_OPERATIONS)
    }

    override val layoutId: Int
        get() = R.layout.fragment_purchase_dispute_select_operations
    override val menuId: Int?
        get() = R.menu.cbank_search_menu
    /**
     * Combines the reactive observer with a navigation controller driven by disputeViewModel.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            toObserver(),
            this@PurchaseDisputeSelectOperationsFragment.navigation(disputeViewModel)
        )
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PurchaseDisputeSelectOperationsBinding =
        PurchaseDisputeSelectOperationsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, including a return from the back stack, so the screen
        // can be tagged more than once.
        HitTagger.tagScreen(powerTagAnalytics)
        // Insertion du fragment des dernières opérations
        childFragmentManager.commit {
            // Replace, rather than add, keeps a single list in the container when the view is
            // recreated. The card id is null when no card is selected.
            replace(
                R.id.purchaseDisputeLastOpContainer,
                LastOpsFragment.newInstance(
                    disputeViewModel.accountNumber,
                    ProductHelper.ProductType.CECP,
                    canFilter = AppInfoHelper.isTablet(),
                    canSort = AppInfoHelper.isTablet(),
                    selectionEnabled = true,
                    shareVieModel = true,
                    creditCard = disputeViewModel.selectedCardSubject.value?.cardId
                )
            )
        }

        binding.successInfoIcon.setOnClickListener(::onInfoClicked)
        binding.nextButton.setOnClickListener(::onContinueClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // The subscription is held by the composite, so it ends when that composite is disposed.
        compositeDisposable.add(
            lastOpsViewModel.selectedOps
                .flowableOnMainThread()
                .doOnNext { onSelectedOperationsChanged(it) }
                .subscribeFlowable()
        )
    }

    private fun onContinueClicked(view: View) {
        // A missing selection is stored as an empty list. In practice Next is disabled whenever
        // the selection is empty.
        disputeViewModel.setSelectedOperations(
            lastOpsViewModel.selectedOps.value.orEmpty()
        )
        // The analytics hit is sent after the selection is stored, using the title resolved for
        // this class from the nav controller.
        powerTagAnalytics.sendOperationSelectionHit(findNavController().resolveTitle(PurchaseDisputeSelectOperationsFragment::class))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The search item is hidden on tablets because the embedded list already offers filter and
        // sort there.
        menu.findItem(R.id.menu_action_search_last_op).isVisible = !AppInfoHelper.isTablet()
        // The click listener is attached to the menu's first item, not to the item looked up by id
        // above.
        menu.getItem(0).setOnMenuItemClickListener(::onSearchMenuItemClicked)
    }

    private fun onSearchMenuItemClicked(item: MenuItem): Boolean {
        // Pushes 3 into disputeViewModel's progressSubject; returning true marks the click as
        // consumed.
        disputeViewModel.progressSubject.onNext(3)
        return true
    }

    // region Events
    private fun onSelectedOperationsChanged(selectedOperations: List<LastOpDTO>?) {
        // A null or empty list disables Next. For example, deselecting the last chosen operation
        // disables it again.
        binding.nextButton.isEnabled = !selectedOperations.isNullOrEmpty()
    }

    private fun onInfoClicked(view: View) {
        // startActivities places StoreLocatorActivity on top of PrehomeActivity, so pressing back
        // from the store locator lands on prehome.
        PurchaseDisputeSelectOperationInfoDialogFragment(
            findAgencyClick = {
                ContextCompat.startActivities(
                    requireContext(),
                    arrayOf(
                        Intent(requireContext(), PrehomeActivity::class.java),
                        Intent(requireContext(), StoreLocatorActivity::class.java)
                    )
                )
            }
        ).show(childFragmentManager, "PurchaseDisputeSelectOperationInfoDialogFragment")
    }
    // endregion

    companion object
}
