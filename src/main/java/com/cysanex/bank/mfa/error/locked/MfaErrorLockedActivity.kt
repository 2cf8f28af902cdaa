/*
 * Shows the locked error screen and logs each time it is opened. The layout holds a nav host that
 * starts the error status blocked graph, with the toolbar set up by a navigation behavior and the
 * close menu as its options menu. A second behavior deals with orientation. In onCreate, a
 * non-fatal exception carrying the class name goes to the crash reporter, which is resolved from
 * the Koin scope held by the activity.
 */
package com.cysanex.bank.mfa.error.locked

import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.LayoutActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.exception.MessageException
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.galneria.monitoring.CrashReporter
import org.koin.core.scope.Scope

class MfaErrorLockedActivity : LayoutActivity(), MfaKoinComponent, OrientationHost,
    NavControllerConsumer {

    /**
     * Owns the Koin scope; monitoring is resolved from it.
     */
    private val koinScopeProvider = ScopeHolder()
    val koinScope: Scope
        get() = koinScopeProvider.scope
    /**
     * inject() returns a lazy delegate, so the crash reporter is first looked up when onCreate
     * reports to it.
     */
    val monitoring: CrashReporter by koinScope.inject()

    /**
     * Two observers: orientation handling, and navigation wiring that binds the nav host fragment
     * and toolbar to the locked graph with the back icon drawables.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            createObserver(this@MfaErrorLockedActivity),
            create(
                activity = this@MfaErrorLockedActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.error_status_blocked_graph,
                drawableResource = BackIconDrawables.drawables
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent as an exception so that reaching this screen appears in crash reports.
        monitoring.recordException(MessageException(MfaErrorLockedActivity::class.java.name))
    }

    override val optionsMenuId: Int?
        get() = R.menu.close_menu

    override val layoutResId = R.layout.activity_nav_host_scrollable_layout

    /**
     * The controller from the navigation behavior is not kept, so this activity does not navigate
     * on its own.
     */
    override fun setNavController(navController: NavController) {}
}
