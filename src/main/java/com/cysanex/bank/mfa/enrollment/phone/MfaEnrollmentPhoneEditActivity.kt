/*
 * Hosts the phone-edit step of MFA enrollment: the navigation behavior loads the
 * enrollment_phone_edit_graph into a nav-host layout with a back-arrow toolbar, next to an
 * orientation observer. Apart from choosing the layout and graph, it implements the navigation and
 * ErrorNotifier callbacks as empty methods. As a result, errors reported to it, and their
 * dismissal, cause no reaction at the activity level.
 */
package com.cysanex.bank.mfa.enrollment.phone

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
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.components.drawable.BackIconDrawables

class MfaEnrollmentPhoneEditActivity : LayoutActivity(), NavControllerConsumer, OrientationHost,
    ErrorNotifier
{
    private val applicationModeScope = ScopeHolder()

    // Same observer order as the blocked-enrollment screen: orientation first, then navigation.
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            createObserver(this@MfaEnrollmentPhoneEditActivity),
            create(
                activity = this@MfaEnrollmentPhoneEditActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.enrollment_phone_edit_graph,
                drawableResource = BackIconDrawables.drawables
            )
        )
    }

    override val layoutResId: Int get() = R.layout.activity_nav_host_scrollable_layout

    override val optionsMenuId: Int? get() = null

    override fun setNavController(navController: NavController) {
        // NOOP
    }

    // The throwable is dropped, so reporting an error here neither logs it nor shows anything to
    // the user.
    override fun onError(e: Throwable) {
        // NOOP
    }

    override fun onErrorDismissed() {
        // NOOP
    }
}
