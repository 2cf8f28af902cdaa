/*
 * Hosts the pending MFA transaction screens in an auto-logout activity whose navigation is built
 * by a single behavior from `create`. That behavior receives the nav view model as its options and
 * the intent extras as its arguments, and the same behaviors list is returned as the activity's
 * lifecycle observers. `retry` ends the flow with `RESULT_OK`. Preparing the options menu binds
 * the shutdown item to the logout delegate, which uses a spinner view.
 */
package com.cysanex.bank.mfa.transaction.pending

import android.app.Activity
import android.view.Menu
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.activity.AutoLogoutActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.utils.bindLogoutAction
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.mfa.transaction.pending.navigation.PendingTransactionNavViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MfaTransactionPendingActivity :
    AutoLogoutActivity(),
    NavControllerConsumer,
    PendingTransactionsRouter {

    private val logoutDelegateHolder = LogoutDelegateProvider()

    /**
     * Resolved from `koinScope` and handed to the navigation behavior as its `navOptions`.
     */
    private val navigationViewModel: PendingTransactionNavViewModel by koinScope.viewModel(this)
    /**
     * The behavior also gets the toolbar, the back icon drawables and this activity's intent
     * extras as start arguments.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            create(
                activity = this@MfaTransactionPendingActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.mfa_transaction_graph,
                drawableResource = BackIconDrawables.drawables,
                navOptions = navigationViewModel,
                argsRef = intent.extras
            )
        )
    }

    override val layoutResId: Int get() = R.layout.activity_host_loading

    // Reports success to the caller and closes the flow.
    override fun retry() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The behaviors double as the observers handed back to the base activity.
     */
    override fun getObservers(): List<LifecycleObserver> = behaviors

    override fun setNavController(navController: NavController) {
        // Nothing to do: navigation is fully driven by the behaviors.
    }

    /**
     * Every read goes through the single provider created with this activity.
     */
    override val logoutDelegate: LogoutImplDelegate get() = logoutDelegateHolder.logoutDelegate

    override val optionsMenuId: Int? get() {
        return R.menu.cbank_disconnection_menu_black
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // If the menu or the shutdown item is missing, nothing is bound. The spinner must exist in
        // the current layout, because assigning a null view to the non-null `LinearLayout` throws.
        menu?.findItem(R.id.menu_action_shutdown)?.let { item ->
            val spinner: LinearLayout = findViewById(ViewIds.spinner)
            item.bindLogoutAction(this, spinner, logoutDelegate)
        }
        return super.onPrepareOptionsMenu(menu)
    }
}
