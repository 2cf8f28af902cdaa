package com.cysanex.bank.ereleve

import android.view.Menu
import android.widget.LinearLayout
import androidx.navigation.NavController
import com.cysanex.bank.KeyIds
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationAware
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigation.NavigationBehaviorObserver
import com.cysanex.bank.common.behaviors.navigation.NavigationBehaviorOwner
import com.cysanex.bank.common.behaviors.navigation.createNavigationBehavior
import com.cysanex.bank.common.delegate.LogoutDelegateHolder
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.utils.LogoutMenuUtils
import com.cysanex.bank.common.view.defaultToolbarConfig
import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel
import org.koin.androidx.viewmodel.ext.android.a

/**
 * Hosts the ereleve navigation graph in the loading host layout, with the disconnection menu in
 * the toolbar.
 */
class NewEReleveActivity : BaseActivity(), OrientationAware, NavigationBehaviorOwner {

    private val logoutDelegateHolder = LogoutDelegateHolder()

    // The scope is resolved when the activity is built; the view model itself is created on first use.
    private val viewModel: NavigationViewModel by koinScope().let { scope ->
        lazy { scope.a(this, NavigationViewModel::class, null, null) }
    }

    /**
     * Reading viewModel inside this block is what first creates the view model. The intent extras,
     * possibly null, are passed along with the graph.
     */
    override val navigationBehavior: NavigationBehaviorObserver by boundBehavior(behaviorRegistry()) {
        this.createNavigationBehavior(
            this,
            R.id.nav_host_fragment, R.id.toolbar, R.navigation.ereleve_graph,
            defaultToolbarConfig(), viewModel, this.intent.extras,
        )
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // A null menu, or one without the shutdown item, skips binding and falls through to the
        // default handling.
        menu?.findItem(R.id.menu_action_shutdown)?.let {
            // Declared non-null, so this throws if the layout has no view with this id.
            val progress: LinearLayout = findViewById(KeyIds.spinner)
            LogoutMenuUtils.bindLogoutAction(it, this, progress, getLogoutDelegate())
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegateHolder.provideLogoutDelegate()

    override fun layoutResId(): Int = R.layout.activity_host_loading
    override fun menuResId(): Int? = R.menu.cbank_disconnection_menu
    override fun onNavControllerReady(navController: NavController) {
    }
}
