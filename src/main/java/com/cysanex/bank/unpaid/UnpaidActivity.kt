/*
 * Runs the unpaid flow as its own activity, inflating ActivityUnpaidBinding and wiring up its
 * behaviors. These are an orientation observer plus a navigation observer that ties the nav host
 * fragment and toolbar to the unpaid navigation graph. The navigation controller handed back
 * through setNavController is ignored.
 */
package com.cysanex.bank.unpaid

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.view.upIcon
import com.cysanex.bank.databinding.ActivityUnpaidBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class UnpaidActivity :
        BindingActivity<ActivityUnpaidBinding>(),
        OrientationHost,
        NavControllerConsumer
{
  companion object {

    @JvmStatic
    fun start(context: Context?) {
      // A null context makes the safe call skip the launch, and no extras are put on the intent.
      context?.startActivity(Intent(context, UnpaidActivity::class.java))
    }
  }

  private val logoutDelegate = LogoutDelegateProvider()

  // Lazy, so the view model is first resolved when the behaviors callback hands it to the
  // navigation observer.
  val viewModel by lazy { scope.getViewModel<UnpaidViewModel>(this) }

  override val behaviors by behaviorsOf(callback = {
    addObservers(
        createObserver(this@UnpaidActivity),
        create(
            this@UnpaidActivity,
            R.id.nav_host_fragment,
            R.id.toolbar,
            R.navigation.unpaid_graph,
            upIcon,
            viewModel,
            backAction = { finish() }
        )
    )
  })

  override fun getObservers() = behaviors
  override val optionsMenuId: Int? get() = null

  override fun setNavController(navController: NavController) {
    // Do nothing
  }

  override fun createBindingInflater(): (LayoutInflater) -> ActivityUnpaidBinding = ActivityUnpaidBinding::inflate

  override fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegate.logoutDelegate
}
