/*
 * Hosts the ereleve_graph navigation flow in an activity that extends AutoLogoutActivity and
 * carries a logout menu item. The navigation behavior ties together the nav host fragment, the
 * toolbar, the back icons and a NavigationViewModel from Koin, and it passes on the launching
 * intent's extras. Each time the options menu is prepared, its shutdown item is bound to the
 * logout delegate.
 */
package com.cysanex.bank.ereleve

import android.view.Menu
import android.widget.LinearLayout
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.activity.AutoLogoutActivity
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.NavigationBehaviorObserver
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.utils.MenuLogoutBinder
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel
import com.cysanex.bank.behaviors.orientation.OrientationHost
import org.koin.androidx.viewmodel.ext.android.viewModel

class EReleveActivity : AutoLogoutActivity(),
    OrientationHost,
    NavControllerConsumer {

  override val layoutResId = R.layout.activity_host_loading

  private val logoutDelegateProvider = LogoutDelegateProvider()

  private val viewModel: NavigationViewModel by koinScope.viewModel(this)

  /**
   * The lambda reads viewModel and intent.extras, so both are resolved when boundBehavior creates
   * the behavior.
   */
  private val navigationBehavior: NavigationBehaviorObserver by boundBehavior(boundObserver) {
    create(this,
        R.id.nav_host_fragment, R.id.toolbar, R.navigation.ereleve_graph,
        BackIconDrawables.drawables,
        viewModel,
        intent.extras,
    )
  }

  /**
   * The controller passed in is discarded, and this activity keeps no reference to it.
   */
  override fun setNavController(navController: NavController) = Unit

  override val optionsMenuId: Int? = R.menu.cbank_disconnection_menu_black

  /**
   * Returns the provider's delegate on every access.
   */
  override val logoutDelegate: LogoutImplDelegate
    get() = logoutDelegateProvider.logoutDelegate

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    menu?.apply {
      // Only the shutdown item is bound; if the menu has no such item, super still runs.
      findItem(R.id.menu_action_shutdown)?.also {
        MenuLogoutBinder.bindLogoutAction(
            it,
            this@EReleveActivity,
            findViewById<LinearLayout>(ViewIds.spinner),
            logoutDelegate = logoutDelegate)
      }
    }
    return super.onPrepareOptionsMenu(menu)
  }

  companion object
}
