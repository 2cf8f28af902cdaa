/*
 * Hosts the express finance flow and keeps its screens in step with the view model in both
 * directions. Destination changes push the matching step into the view model, and each step the
 * view model emits moves the nav controller if it is not already there. The spinner and progress
 * bar follow view-model streams, but only when a connection is required. On each resume it may
 * send analytics attributes and reloads the account number if it is missing. The nav controller
 * must be set before any navigation state is handled.
 */
package com.cysanex.bank.expressfinance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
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
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.toMainThreadFlowable
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.common.utils.bindLogoutAction
import com.cysanex.bank.common.drawable.StaticDrawableResource
import com.cysanex.bank.databinding.ExpressFinanceBinding
import com.cysanex.bank.expressfinance.enums.ExpressFinanceStep
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExpressFinanceActivity : BindingActivity<ExpressFinanceBinding>(), OrientationHost, NavControllerConsumer,
    ReactiveBehavior {

  private val logoutDelegateProvider = LogoutDelegateProvider()
  override fun getLogoutDelegate(): LogoutImplDelegate =
    logoutDelegateProvider.logoutDelegate

  /**
   * Set only through setNavController and read in the navigationState subscriber, so that
   * subscriber throws if a step arrives before the behaviors have supplied the controller.
   */
  private lateinit var navController: NavController

  private val expressFinanceViewModel: ExpressFinanceViewModel by scope.viewModel(this)
  private val saveManager: SharedPrefsStore by scope.inject()

  override val optionsMenuId: Int?
    get() = R.menu.cbank_disconnection_menu

  /**
   * The final lambda passed to create finishes the activity, which is how the toolbar close action
   * ends the flow.
   */
  override val behaviors by behaviorsOf {
    addObservers(
        this@ExpressFinanceActivity.toObserver(),
        createObserver(this@ExpressFinanceActivity, this@ExpressFinanceActivity),
        this@ExpressFinanceActivity.create(
            this@ExpressFinanceActivity,
            R.id.nav_host_fragment,
            R.id.expressFinanceToolbar,
            R.navigation.express_finance_graph,
            StaticDrawableResource(R.drawable.ic_toolbar_close_button),
            expressFinanceViewModel
        ) { finish() }
    )
  }

  override fun createBindingInflater(): (inflater: LayoutInflater) -> ExpressFinanceBinding =
    { ExpressFinanceBinding.inflate(it) }

  override fun setNavController(navController: NavController) {
    this.navController = navController
    // Destinations with no matching step are ignored. navigateTo skips a step that is already
    // current, so this listener and the navigationState subscriber do not trigger each other
    // endlessly.
    navController.addOnDestinationChangedListener { _, destination, _ ->
      val nextStep = ExpressFinanceStep.findByFragmentId(destination.id)
      if (nextStep != null) expressFinanceViewModel.navigateTo(nextStep)
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    // A null menu goes straight to the superclass without binding the logout action.
    menu ?: return super.onPrepareOptionsMenu(menu)
    // The logout action is bound only when the menu actually contains the shutdown item.
    menu.findItem(R.id.menu_action_shutdown)?.also { disconnectionItem ->
      disconnectionItem.bindLogoutAction(this, binding.spinner, getLogoutDelegate())
    }
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onResume() {
    super.onResume()

    val vivHabillage: Boolean = saveManager.hasViv7()
    if (vivHabillage) {
      // These attributes are sent only when hasViv7 returns true.
      val attributes = Bundle()
      attributes.putString("credit_sans_carte", "Y")
      // The timestamp uses the device locale and default time zone, with the zone name appended.
      attributes.putString(
          "date_credit_sans_carte",
          SimpleDateFormat(
              "yyyy-MM-dd HH:mm:ss zzz",
              Locale.getDefault()
          ).format(Calendar.getInstance().time)
      )
      AirshipAnalytics.setAttributes(attributes)
    }

    // The account number is reloaded only while connected and only when it has not been obtained
    // yet, so a known value is never replaced here.
    if (isConnected() && expressFinanceViewModel.getAccountNumber() == null) {
      expressFinanceViewModel.reloadAccountNumber()
    }
  }

  override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    // When no connection is required, none of these subscriptions are added, so the spinner,
    // progress bar and navigation never react to the view model.
    if (requireConnection()) {
      compositeDisposable.add(
          expressFinanceViewModel.spinnerVisibility
              .toMainThreadFlowable()
              .doOnNext {
                // Any value other than true hides the spinner.
                binding.spinner.visibility = when (it) {
                  true -> View.VISIBLE
                  else -> View.GONE
                }
              }
              .subscribeFlowable()
      )

      compositeDisposable.add(
          expressFinanceViewModel.navigationState
              .toMainThreadFlowable()
              .doOnNext {
                // Each step rebuilds the options menu, so onPrepareOptionsMenu binds the logout
                // item again.
                invalidateOptionsMenu()
                // The progress bar is hidden on the Error step and shown on every other step.
                binding.progressBar.visibility =
                    if (it != ExpressFinanceStep.Error) View.VISIBLE else View.GONE
                // The controller moves only when its current destination maps to a different step.
                // A step that came from the destination listener therefore does not navigate a
                // second time.
                if (ExpressFinanceStep.findByFragmentId(navController.currentDestination?.id) != it) {
                  navController.navigate(it.fragmentId)
                }
              }
              .subscribeFlowable()
      )

      compositeDisposable.add(
          expressFinanceViewModel.progress
              .toMainThreadFlowable()
              .doOnNext {
                binding.progressBar.setProgress(it)
              }
              .subscribeFlowable()
      )
    }
  }
}
