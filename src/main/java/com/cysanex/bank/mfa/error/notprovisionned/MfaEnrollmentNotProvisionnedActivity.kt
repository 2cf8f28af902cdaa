/*
 * Hosts a navigation graph in a scrollable toolbar layout, reports each creation of the activity
 * to the crash reporter as a message exception carrying the class name, and closes when the
 * toolbar's close item is tapped. The behaviors block attaches two observers, one for orientation
 * and one that binds the graph, toolbar and back icons to this activity. The only state held is
 * the injected reporter.
 */
package com.cysanex.bank.mfa.error.notprovisionned

import android.os.Bundle
import android.view.Menu
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.LayoutActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.exception.MessageException
import com.cysanex.bank.common.ext.setOnClickCallback
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.galneria.monitoring.CrashReporter
import org.koin.android.ext.android.inject

class MfaEnrollmentNotProvisionnedActivity : LayoutActivity(), NavControllerConsumer, OrientationHost {

    private val monitoringService by inject<CrashReporter>()

    /**
     * Both observers receive this activity itself. The navigation observer also gets the back-icon
     * drawables, fetched when this block runs.
     */
    override val behaviors by behaviorsOf {
        addObservers(
                createObserver(this@MfaEnrollmentNotProvisionnedActivity),
                BackIconDrawables.getDrawables().let { icons ->
                    create(
                        activity = this@MfaEnrollmentNotProvisionnedActivity,
                        navGraphResId = R.id.nav_host_fragment,
                        toolbarId = R.id.toolbar,
                        startDestinationId = R.navigation.mfa_not_provisionned_graph,
                        drawableResource = icons
                    )
                }
        )
    }

    override val optionsMenuId: Int? get() = R.menu.close_menu

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs on every creation, including recreation after a configuration change, so one
        // visit can be reported more than once.
        super.onCreate(savedInstanceState)
        // Reports that this error screen has been reached
        monitoringService.recordException(MessageException(MfaEnrollmentNotProvisionnedActivity::class.java.name))
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The close callback is bound again each time the menu is prepared. A null menu or a
        // missing item is skipped by the safe calls.
        menu?.findItem(R.id.menu_action_close)?.setOnClickCallback {
            finish()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override val layoutResId: Int get() = R.layout.activity_nav_host_scrollable_layout

    // region Implementation of NavControllerConsumer

    override fun setNavController(navController: NavController) = Unit

    // endregion
}
