/*
 * Hosts the blocked secure key screens in a navigation graph and, when the router asks, opens the
 * simplified enrollment flow, closing itself according to that flow's result. getCompletable
 * defers the launch with request code 0 until it is subscribed. onActivityResult turns RESULT_OK
 * for that request into completeSecureKey and every other result into cancelSecureKey.
 */
package com.cysanex.bank.mfa.securekey.locked

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.LayoutActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.mfa.securekey.SecureKeyNavigation
import io.reactivex.Completable

internal class MfaSecureKeyLockedActivity :
    LayoutActivity(),
    NavControllerConsumer,
    OrientationHost,
    SecureKeyNavigation {

    /**
     * Combines an orientation observer with a navigation behavior that shows
     * secure_key_blocked_graph in nav_host_fragment, under a toolbar with back icons.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            createObserver(this@MfaSecureKeyLockedActivity),
            create(
                activity = this@MfaSecureKeyLockedActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.secure_key_blocked_graph,
                drawableResource = BackIconDrawables.getDrawables()
            )
        )
    }

    override val layoutResId: Int get() = R.layout.activity_nav_host_scrollable_layout

    override val optionsMenuId: Int? get() = R.menu.close_menu

    /**
     * The controller passed in is not kept.
     */
    override fun setNavController(navController: NavController) = Unit

    override fun getCompletable(): Completable =
         navigateToEnrollmentSimplifiedImplement()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 is the one used to start the enrollment screens
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                completeSecureKey()
            } else {
                // Results under other request codes are left untouched, while any non-OK result
                // for request 0, such as a back press, finishes this activity as cancelled.
                cancelSecureKey()
            }
        }
    }
}
