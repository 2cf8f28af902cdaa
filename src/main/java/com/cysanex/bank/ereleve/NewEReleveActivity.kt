/*
 * Hosts a navigation graph in an auto-logout activity whose layout has a nav host, a toolbar and a
 * loading spinner. A navigation behavior is built from those views, the graph, back icons, a
 * navigation view model and the launching intent's extras. The menu's shutdown item is bound to
 * logout through a delegate taken from a provider, showing the spinner layout as progress.
 */
package com.cysanex.bank.ereleve

import android.view.Menu
import android.widget.LinearLayout
import androidx.navigation.NavController
import com.cysanex.bank.KeyIds
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationAware
import com.cysanex.bank.common.activity.AutoLogoutActivity
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigation.NavigationBehaviorObserver
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.utils.MenuLogoutBinder
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NewEReleveActivity : AutoLogoutActivity(), OrientationAware, NavControllerConsumer {

    /**
     * Each read of logoutDelegate goes through this holder.
     */
    private val logoutDelegateHolder = LogoutDelegateProvider()

    // The scope is resolved when the activity is built; the view model itself is created on first use.
    private val viewModel: NavigationViewModel by koinScope.let { scope ->
        lazy { scope.getViewModel(this, NavigationViewModel::class, null, null) }
    }

    /**
     * Reading viewModel inside this block is what first creates the view model, using the scope
     * resolved at construction.
     */
    private val navigationBehavior: NavigationBehaviorObserver by boundBehavior(boundObserver) {
        this.create(
            this,
            R.id.nav_host_fragment, R.id.toolbar, R.navigation.ereleve_graph,
            BackIconDrawables.drawables, viewModel, this.intent.extras,
        )
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // With a null menu or no shutdown item, nothing is bound and super still runs.
        menu?.findItem(R.id.menu_action_shutdown)?.let {
            // The spinner must exist in the current layout, since a missing view cannot go into
            // this non-null variable.
            val progress: LinearLayout = findViewById(KeyIds.spinner)
            MenuLogoutBinder.bindLogoutAction(it, this, progress, logoutDelegate)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override val logoutDelegate: LogoutImplDelegate get() = logoutDelegateHolder.logoutDelegate

    override val layoutResId: Int = R.layout.activity_host_loading
    /**
     * Menu holding the shutdown item bound in onPrepareOptionsMenu.
     */
    override val optionsMenuId: Int? = R.menu.cbank_disconnection_menu
    override fun setNavController(navController: NavController) {
    }
}
