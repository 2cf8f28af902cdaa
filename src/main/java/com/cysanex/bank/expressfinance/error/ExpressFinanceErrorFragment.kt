/*
 * Shows the error outcome of the express finance flow and sends the user back to the dashboard.
 * Its behaviors register two observers: a reactive observer made from the fragment itself, and a
 * navigation controller built with the view model. That controller hides the navigation icons and
 * routes back to the same dashboard exit that the finish button uses. The layout is inflated
 * through the generated binding, and the toolbar uses a disconnection menu.
 */
package com.cysanex.bank.expressfinance.error

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.databinding.ExpressFinanceErrorFragmentBinding
import com.cysanex.bank.expressfinance.ExpressFinanceViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable

class ExpressFinanceErrorFragment : BindingFragment<ExpressFinanceErrorFragmentBinding>(), ReactiveBehavior, NavigationControllerFactory {
  private val viewModel: ExpressFinanceViewModel by scopedSharedViewModel()

  override val behaviors by behaviorsOf {
    addObservers(
      this@ExpressFinanceErrorFragment.toObserver(),
      createObserver(
        this@ExpressFinanceErrorFragment,
        viewModel,
        NavigationControllerOption(
          showNavigationIcon = false,
          backListener = { navigateToDashboard() },
          showStartNavIcon = false
        )
      )
    )
  }

  override fun getBindingInflater(): (inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) -> ExpressFinanceErrorFragmentBinding =
    ExpressFinanceErrorFragmentBinding::inflate

  override val layoutId: Int
    get() = R.layout.fragment_express_finance_error

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.finishButton.setOnClickListener {
      navigateToDashboard()
    }
  }

  private fun navigateToDashboard() {
    val activity = requireActivity()
    Intent(requireActivity(), DashBoardActivity::class.java).apply {
      // CLEAR_TOP with SINGLE_TOP brings the existing dashboard back, closing the screens above
      // it; this screen closes too.
      flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
      activity.startActivity(this)
    }
    // The activity finishes after the intent is sent, so it is gone even when no dashboard
    // instance was below it and CLEAR_TOP had nothing to clear.
    activity.finish()
  }

  /**
   * Nothing is added to the composite, so this screen keeps no subscriptions of its own to
   * dispose.
   */
  override fun attachDisposable(compositeDisposable: CompositeDisposable) {
  }

  override val menuId: Int?
    get() = R.menu.cbank_disconnection_menu

  companion object
}
