/*
 * Hosts a navigation graph in a scrollable toolbar layout, reports its creation to a crash
 * reporter and leaves through finishActivity from the error-handler interface. Two paths lead
 * there: the toolbar's close item and the retry path. The reporter comes from a scope this
 * activity creates and is first read in onCreate, after super.onCreate. Retry is exposed as a
 * Completable that does nothing until someone subscribes.
 */
package com.cysanex.bank.mfa.error.unavailable

import android.os.Bundle
import android.view.Menu
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.LayoutActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.exception.MessageException
import com.cysanex.bank.common.ext.setOnClickCallback
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.mfa.error.ErrorHandler
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.cysanex.cbankmfa.ui.error.unavailable.ServiceRouterCallback
import com.galneria.monitoring.CrashReporter
import io.reactivex.Completable

class MfaUnavailableActivity : LayoutActivity(), MfaKoinComponent, NavControllerConsumer, ServiceRouterCallback,
        ErrorHandler {

    /**
     * The reporter is resolved lazily through the scope returned by createScope(), so the lookup
     * happens on first use in onCreate rather than at construction.
     */
    private val monitoringService by createScope().inject<CrashReporter>()

    override val behaviors by behaviorsOf {

        // Only the navigation observer is registered here, so this activity attaches no
        // orientation observer.
        addObservers(
                BackIconDrawables.getDrawables().let { icons ->
                    create(
                        activity = this@MfaUnavailableActivity,
                        navGraphResId = R.id.nav_host_fragment,
                        toolbarId = R.id.toolbar,
                        startDestinationId = R.navigation.error_status_unavailable_service_graph,
                        drawableResource = icons
                    )
                }

        )
    }

    override val optionsMenuId: Int? get() = R.menu.close_menu

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs on every creation, including recreation after a configuration change, so one
        // visit may be reported several times.
        super.onCreate(savedInstanceState)
        // Reports that this error screen has been reached
        monitoringService.recordException(MessageException(MfaUnavailableActivity::class.java.name))
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The callback is bound again on each menu preparation, and a null menu or missing item is
        // skipped. Closing goes through finishActivity, the same call the retry path uses.
        menu?.findItem(R.id.menu_action_close)?.setOnClickCallback {
            finishActivity(this)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override val layoutResId: Int get() = R.layout.activity_nav_host_scrollable_layout

    // region Implementation of NavControllerConsumer

    override fun setNavController(navController: NavController) = Unit

    // endregion

    // region Implementation of ServiceRouterCallback

    override fun getRetryCompletable(): Completable = Completable.fromCallable {
        // Nothing runs until a caller subscribes, and each subscription runs this again. Any
        // exception thrown here reaches the subscriber as an error instead of propagating.
        finishActivity(this)
    }

    // endregion
}
