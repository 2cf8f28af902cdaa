/*
 * Hosts the screen for the error_status_on_another_device_graph navigation graph inside a nav-host
 * layout with a back-arrow toolbar. Unlike the enrollment screens, its behaviors list holds only
 * the navigation behavior, so no orientation observer is attached. On each creation it sends a
 * MessageException named after the class to the crash reporter.
 */
package com.cysanex.bank.mfa.error.anotherdevice

import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.LayoutActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.exception.MessageException
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.galneria.monitoring.CrashReporter

class MfaErrorAnotherDeviceActivity : LayoutActivity(), MfaKoinComponent, NavControllerConsumer {

    private val applicationModeScope = ScopeHolder()

    /**
     * The scope is read during construction to build the delegate, but Koin resolves the
     * CrashReporter lazily, on first access in onCreate.
     */
    val monitoring: CrashReporter by applicationModeScope.scope.inject()

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(create(
            activity = this@MfaErrorAnotherDeviceActivity,
            navGraphResId = R.id.nav_host_fragment,
            toolbarId = R.id.toolbar,
            startDestinationId = R.navigation.error_status_on_another_device_graph,
            drawableResource = BackIconDrawables.drawables
        ))
    }

    override val layoutResId: Int get() = R.layout.activity_nav_host_scrollable_layout

    override val optionsMenuId: Int? get() = null

    override fun setNavController(navController: NavController) {
        // NOOP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The exception is only recorded, never thrown, so the screen keeps loading normally after
        // the report.
        monitoring.recordException(MessageException(MfaErrorAnotherDeviceActivity::class.java.name))
    }
}
