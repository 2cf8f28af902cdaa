/*
 * Confirmation screen shown after a purchase dispute is registered. When the view is created, it
 * tags the screen for analytics, shows the user's masked email and wires up its buttons. The
 * shared view model's blockCardFlag stream decides which buttons are visible. The new-card button
 * opens PurchaseDisputeNewCardDialogFragment, whose find-agency action opens the store locator on
 * top of Prehome. The dashboard buttons start DashBoardActivity. Back and the navigation behavior
 * finish the host activity.
 */
package com.cysanex.bank.purchasedispute.success

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.ext.maskEmail
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.utils.resolveTitle
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.databinding.PurchaseDisputeSuccessBinding
import com.cysanex.bank.powertag.impl.HitTagger
import com.cysanex.bank.prehome.PrehomeActivity
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import com.cysanex.bank.storelocator.StoreLocatorActivity
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class PurchaseDisputeSuccessFragment :
    BindingFragment<PurchaseDisputeSuccessBinding>(),
    ReactiveBehavior,
    NavigationControllerFactory {

    private val viewModel: PurchaseDisputeViewModel by sharedViewModel()
    private val applicationModeScope: Lazy<ScopeHolder> = KoinJavaComponent.inject(ScopeHolder::class.java)
    /**
     * Resolved while the fragment is being built because the property initializer reads
     * applicationModeScope.value, so the scope must already exist at that point.
     */
    private val userRetriever: UserRetriever = applicationModeScope.value.scope.get(UserRetriever::class.java)

    /**
     * The tracker is created for the opposition-confirmation screen, and both hits below report
     * under that screen.
     */
    private val powertagTracker: PowerTagActionTracker by inject { parametersOf(PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_CONFIRMATION) }

    /**
     * The navigation bar hides its icon, and its back listener finishes the whole activity instead
     * of popping the nav stack.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@PurchaseDisputeSuccessFragment.toObserver(),
            this@PurchaseDisputeSuccessFragment.navigation(
                viewModel,
                NavigationControllerOption(
                    showNavigationIcon = false,
                    backListener = FinishActivityAction(this@PurchaseDisputeSuccessFragment),
                ),
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title resolved here is reused as the page name for the registered hit and for every
        // new-card hit.
        val pageName = findNavController().resolveTitle(PurchaseDisputeSuccessFragment::class)

        HitTagger.tagScreen(powertagTracker)
        powertagTracker.sendRequestRegisteredHit(pageName)

        // The email is lowercased before masking. If there is no user or no default email, an
        // empty string fills the placeholder.
        binding.subtitleTextView.text = getString(
            R.string.purchase_dispute_success_description,
            userRetriever.user?.defaultEmail?.lowercase()?.maskEmail() ?: "",
        )
        binding.newCardButton.setOnClickListener { onNewCardButtonClick(pageName) }
        binding.dashboardButton.setOnClickListener { onDashboardButtonClick() }
        binding.dashboardTextButton.setOnClickListener { onDashboardTextButtonClick() }
    }

    override val menuId: Int? get() = R.menu.cbank_empty_menu

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PurchaseDisputeSuccessBinding =
        PurchaseDisputeSuccessBinding::inflate

    override val layoutId: Int get() = R.layout.fragment_purchase_dispute_success

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Each emission is applied on the main thread, so the buttons follow the latest flag while
        // the subscription lives in compositeDisposable.
        val isCardBlockedFlowable = viewModel.blockCardFlag.flowableOnMainThread().doOnNext(::updateButtonVisibility)
        compositeDisposable.add(isCardBlockedFlowable.subscribeFlowable())
    }

    /**
     * The flag has three states: true shows newCardButton and dashboardTextButton and hides
     * dashboardButton, false shows only dashboardButton, and null hides all three.
     */
    private fun updateButtonVisibility(isCardBlockedFlag: Boolean?) {
        binding.newCardButton.isVisible = isCardBlockedFlag == true
        binding.dashboardButton.isVisible = isCardBlockedFlag == false
        binding.dashboardTextButton.isVisible = isCardBlockedFlag == true
    }

    private fun onNewCardButtonClick(pageName: String) {
        powertagTracker.sendNewCardOrderHit(
            pageName,
            getString(R.string.purchase_dispute_success_new_card_button),
        )
        // The disclaimer shows only when the view model says the case is not fraud. The tag lets
        // the child fragment manager find this dialog later.
        PurchaseDisputeNewCardDialogFragment(
            showDisclaimer = viewModel.isNotFraudCase(),
            findAgencyClick = OpenHomeAction(this),
        ).show(childFragmentManager, "PurchaseDisputeNewCardDialogFragment")
    }

    private fun onDashboardButtonClick() {
        navigateToDashboard()
    }

    private fun onDashboardTextButtonClick() {
        navigateToDashboard()
    }

    /**
     * Both dashboard buttons lead here, so they behave the same and differ only in when they are
     * visible.
     */
    private fun navigateToDashboard() {
        val activity = requireActivity()
        val dashboardIntent = Intent(requireActivity(), DashBoardActivity::class.java)
        // With SINGLE_TOP, an existing DashBoardActivity already at the top of the task receives
        // the intent rather than a new instance being created.
        dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(dashboardIntent)
    }

    /**
     * Kept as a named class that holds the fragment, so requireActivity is called only when back
     * is pressed, while the fragment is attached.
     */
    private class FinishActivityAction(private val fragment: PurchaseDisputeSuccessFragment) : () -> Unit {
        override fun invoke() {
            fragment.requireActivity().finish()
        }
    }

    /**
     * Calls requireContext when clicked, so the fragment must still be attached while the dialog
     * is showing.
     */
    private class OpenHomeAction(private val fragment: PurchaseDisputeSuccessFragment) : () -> Unit {
        override fun invoke() {
            // Prehome goes below the store locator, so going back from it leads home
            ContextCompat.startActivities(
                fragment.requireContext(),
                arrayOf(
                    Intent(fragment.requireContext(), PrehomeActivity::class.java),
                    Intent(fragment.requireContext(), StoreLocatorActivity::class.java),
                ),
            )
        }
    }

    companion object
}
