/*
 * Hosts the screen for the enrollment_blocked_graph navigation graph inside a nav-host layout with
 * a back-arrow toolbar. Its behaviors list attaches the orientation observer and the navigation
 * behavior that loads that graph. On every creation it sends a MessageException holding its own
 * class name to the crash reporter, so each visit is recorded. Callers open it through the
 * companion start function.
 */
package com.cysanex.bank.mfa.enrollment.blocked

import android.content.Context
import android.content.Intent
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
import com.galneria.monitoring.CrashReporter
import org.koin.core.scope.Scope

class MfaEnrollmentBlockedActivity
    : LayoutActivity(),
        NavControllerConsumer,
        OrientationHost {

    private val applicationModeScope = ScopeHolder()
    val scope: Scope get() = applicationModeScope.scope
    // The scope getter runs once, when the activity is constructed, to build this delegate. Koin's
    // inject is lazy, so the CrashReporter itself is resolved only on first access, in onCreate.
    val monitoring: CrashReporter by scope.inject()

    // Observers are listed in this order: orientation first, then navigation.
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            createObserver(this@MfaEnrollmentBlockedActivity),
            create(
                activity = this@MfaEnrollmentBlockedActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.enrollment_blocked_graph,
                drawableResource = BackIconDrawables.drawables
            )
        )
    }

    override val layoutResId: Int get() = R.layout.activity_nav_host_scrollable_layout
    override val optionsMenuId: Int? get() = null
    // Left empty, so the NavController supplied by the navigation behavior is not kept.
    override fun setNavController(navController: NavController) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate. The exception is built and recorded but never thrown, so
        // the screen keeps loading normally after the report.
        monitoring.recordException(MessageException(MfaEnrollmentBlockedActivity::class.java.name))
    }

    companion object {
        /**
         * No extras are added to the intent, so what the screen shows comes only from its
         * navigation graph.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MfaEnrollmentBlockedActivity::class.java))
        }
    }
}
