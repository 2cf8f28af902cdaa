/*
 * Shows the secure key blocked screen and lets the user re-enroll from it. It has the same layout,
 * close menu, orientation and navigation behaviors as the plain locked screen. Every request code
 * getter and every launch method passes straight to a CloudCardStatusRouterDelegate.
 * getCompletable starts simplified enrollment for a result. onActivityResult then closes this
 * screen when the enrollment or unavailable flow returns, and for enrollment it passes the result
 * code on to the caller.
 */
package com.cysanex.bank.mfa.error.locked

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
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
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.router.CloudCardStatusRouter
import com.cysanex.bank.mfa.router.CloudCardStatusRouterDelegate
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import com.galneria.monitoring.CrashReporter
import io.reactivex.Completable

class MfaErrorLockedWithReenrollmentActivity : LayoutActivity(), SecureKeyRouter,
    CloudCardStatusRouter,
    MfaKoinComponent, OrientationHost, NavControllerConsumer {

    companion object {
        /**
         * Request code for the simplified enrollment started through getCompletable, and matched
         * again in onActivityResult.
         */
        private const val ENROLLMENT_TAG = 0
    }

    private val koinScopeProvider = ScopeHolder()

    /**
     * All request codes come from this delegate, so onActivityResult compares against the same
     * values the launch methods used.
     */
    private val router = CloudCardStatusRouterDelegate()
    val monitoring: CrashReporter by koinScopeProvider.scope.inject()

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            createObserver(this@MfaErrorLockedWithReenrollmentActivity),
            create(
                activity = this@MfaErrorLockedWithReenrollmentActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.secure_key_blocked_graph,
                drawableResource = BackIconDrawables.drawables
            )
        )
    }

    override val optionsMenuId: Int?
        get() = R.menu.close_menu

    override val layoutResId = R.layout.activity_nav_host_scrollable_layout

    /**
     * fromCallable does nothing until subscribed, and it starts the enrollment activity again on
     * each subscription.
     */
    override fun getCompletable(): Completable =
        Completable.fromCallable { startSimplifiedEnrollmentActivity() }

    override fun getLockedRequestCode(): Int =
        router.getLockedRequestCode()

    override fun getBlockedRequestCode(): Int =
        router.getBlockedRequestCode()

    override fun getAuthRequestCode(): Int =
        router.getAuthRequestCode()

    override fun getAnotherDeviceRequestCode(): Int =
        router.getAnotherDeviceRequestCode()

    override fun getEnrollmentRequestCode(): Int =
        router.getEnrollmentRequestCode()

    override fun getNotProvisionnedRequestCode(): Int =
        router.getNotProvisionnedRequestCode()

    override fun getOtpRequestCode(): Int =
        router.getOtpRequestCode()

    override fun getUnavailableRequestCode(): Int =
        router.getUnavailableRequestCode()

    override fun launchMfaNotProvisionned(receiver: AppCompatActivity, extraOptions: Bundle) {
        router.launchMfaNotProvisionned(receiver, extraOptions)
    }

    override fun launchMfaEnrollmentSimplified(receiver: AppCompatActivity, extraOptions: Bundle) {
        router.launchMfaEnrollmentSimplified(receiver, extraOptions)
    }

    override fun launchMfaBlocked(receiver: AppCompatActivity, extraOptions: Bundle) {
        router.launchMfaBlocked(receiver, extraOptions)
    }

    override fun launchMfaEnrollment(receiver: AppCompatActivity, extraOptions: Bundle) {
        router.launchMfaEnrollment(receiver, extraOptions)
    }

    override fun launchMfaAnotherDevice(receiver: AppCompatActivity, extraOptions: Bundle) {
        router.launchMfaAnotherDevice(receiver, extraOptions)
    }

    override fun launchMfaGeneralError(receiver: AppCompatActivity, extraOptions: Bundle) {
        router.launchMfaGeneralError(receiver, extraOptions)
    }

    override fun launchMfaLocked(receiver: AppCompatActivity, extraOptions: Bundle) {
        router.launchMfaLocked(receiver, extraOptions)
    }

    /**
     * The result comes back to onActivityResult under ENROLLMENT_TAG.
     */
    private fun startSimplifiedEnrollmentActivity() {
        startActivityForResult(
            Intent(this, MfaEnrollmentSimplifiedActivity::class.java),
            ENROLLMENT_TAG
        )
    }

    override fun setNavController(navController: NavController) {}

    /**
     * The branches are checked in order, so a request code equal to the unavailable code always
     * takes the first branch. Any other unmatched code leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            getUnavailableRequestCode() -> finish()
            // Both the router's enrollment flow and the local simplified enrollment end here. For
            // example, if enrollment returns RESULT_OK, this activity also reports RESULT_OK and
            // closes. The data intent is not passed on.
            getEnrollmentRequestCode(), ENROLLMENT_TAG -> {
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged as a non-fatal exception named after this class each time the screen is created.
        monitoring.recordException(MessageException(MfaErrorLockedWithReenrollmentActivity::class.java.name))
    }
}
