/*
 * Hosts the deposit flow and keeps the navigation graph in step with DepositViewModel. The view
 * model's step stream drives navigation, the progress bar and the options menu, and each
 * destination the NavController reports is fed back through goToStep. Both directions stop on
 * equal steps, so a navigation caused by a step does not emit that step again. setNavController
 * must run before the first step reaches onDepositStepChanged, since navController is lateinit.
 */
package com.cysanex.bank.deposit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.navigation.NavDestination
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
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.bindLogoutAction
import com.cysanex.bank.common.view.backIcon
import com.cysanex.bank.databinding.DepositBinding
import com.cysanex.bank.deposit.enums.DepositStep
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class DepositActivity : BindingActivity<DepositBinding>(),
    OrientationHost,
    NavControllerConsumer,
    ReactiveBehavior {

    private val logoutDelegateProvider = LogoutDelegateProvider()
    private val depositViewModel: DepositViewModel by scope.viewModel(this)

    /**
     * Combines reactive subscription, orientation handling and navigation setup; the view model is
     * passed as navOptions, the intent extras as arguments, and back finishes the activity.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(this@DepositActivity, this@DepositActivity),
            create(
                activity = this@DepositActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.deposit_toolbar,
                startDestinationId = R.navigation.deposit_graph,
                drawableResource = backIcon,
                navOptions = depositViewModel,
                argsRef = intent.extras,
                backAction = { finish() }
            )
        )
    }

    override val optionsMenuId: Int?
        get() = R.menu.cbank_disconnection_menu

    override fun createBindingInflater(): (LayoutInflater) -> DepositBinding =
        DepositBinding::inflate

    override fun getLogoutDelegate(): LogoutImplDelegate =
        logoutDelegateProvider.logoutDelegate

    /**
     * Each stream is observed on the main thread through flowableOnMainThread and added to the
     * given CompositeDisposable, so the subscriptions end when that container is disposed or
     * cleared.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            depositViewModel.spinnerVisibility
                .flowableOnMainThread()
                .doOnNext(::updateSpinnerVisibility)
                .subscribeFlowable()
        )

        compositeDisposable.add(
            depositViewModel.navigationState
                .flowableOnMainThread()
                .doOnNext(::onDepositStepChanged)
                .subscribeFlowable()
        )

        compositeDisposable.add(
            depositViewModel.progress
                .flowableOnMainThread()
                .doOnNext(::updateProgress)
                .subscribeFlowable()
        )
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            // Rebinds the shutdown item to the logout delegate with the spinner each time the menu
            // is prepared; onDepositStepChanged invalidates the menu so this reruns on every step.
            findItem(R.id.menu_action_shutdown)?.bindLogoutAction(this@DepositActivity, binding.spinner, getLogoutDelegate())
        }
        return super.onPrepareOptionsMenu(menu)
    }

    private lateinit var navController: NavController

    override fun setNavController(navController: NavController) {
        this.navController = navController
        // From here on, every destination change is reported to the view model.
        navController.addOnDestinationChangedListener(::onNavigationDestinationChanged)
    }

    private fun updateSpinnerVisibility(visible: Boolean) = with(binding) {
        spinner.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onDepositStepChanged(depositStep: DepositStep) = with(binding) {
        invalidateOptionsMenu()
        // The bar is shown only for steps whose position is below 3 and is removed from layout
        // otherwise.
        progressBar.visibility = if (depositStep.getPosition() < 3) View.VISIBLE else View.GONE
        // A destination with no matching step yields null, which differs from any step, so
        // navigation also happens in that case.
        val currentDepositStep = DepositStep.findByFragmentId(navController.currentDestination?.id)
        if (currentDepositStep != depositStep) {
            navController.navigate(depositStep.getFragmentId())
        }
    }

    private fun updateProgress(progress: Int) = with(binding) {
        progressBar.setProgressAnimated(progress)
    }

    private fun onNavigationDestinationChanged(navController: NavController, navDestination: NavDestination, arguments: Bundle?) {
        // Destinations with no matching step are ignored; goToStep drops a step equal to the
        // latest one, so the navigation made by onDepositStepChanged does not emit again.
        DepositStep.findByFragmentId(navDestination.id)?.also {
            depositViewModel.goToStep(it)
        }
    }

    companion object
}
