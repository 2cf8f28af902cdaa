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
         * Request code for the simplified enrollment started by completable. onActivityResult
         * handles it like enrollmentRequestCode, forwarding the result and finishing.
         */
        private const val ENROLLMENT_TAG = 0
    }

    private val koinScopeProvider = ScopeHolder()

    private val router = CloudCardStatusRouterDelegate()
    val monitoring: CrashReporter by koinScope.inject()

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        add(
            createObserver(this@MfaErrorLockedWithReenrollmentActivity),
            create(
                this@MfaErrorLockedWithReenrollmentActivity,
                navHostId = R.id.nav_host_fragment,
                navGraphId = R.navigation.secure_key_blocked_graph,
                toolbarId = R.id.toolbar,
                backIconDrawables = BackIconDrawables.drawables
            )
        )
    }

    override val optionsMenuId: Int?
        get() = R.menu.close_menu

    override val layoutResId = R.layout.activity_nav_host_scrollable_layout

    /**
     * Deferred: enrollment starts only when subscribed, and every subscription starts it again.
     */
    override val completable: Completable
        get() = Completable.fromCallable { startSimplifiedEnrollmentActivity() }

    /**
     * Request codes come from the router so onActivityResult compares against the same values the
     * router launches with.
     */
    override val lockedRequestCode: Int
        get() = router.lockedRequestCode

    override val blockedRequestCode: Int
        get() = router.blockedRequestCode

    override val authRequestCode: Int
        get() = router.authRequestCode

    override val anotherDeviceRequestCode: Int
        get() = router.anotherDeviceRequestCode

    override val enrollmentRequestCode: Int
        get() = router.enrollmentRequestCode

    override val notProvisionnedRequestCode: Int
        get() = router.notProvisionnedRequestCode

    override val otpRequestCode: Int
        get() = router.otpRequestCode

    override val unavailableRequestCode: Int
        get() = router.unavailableRequestCode

    /**
     * with(router) makes the router the innermost receiver, so the call resolves to its extension;
     * without it this override would call itself forever.
     */
    override fun AppCompatActivity.launchMfaNotProvisionned(extraOptions: Bundle) {
        with(router) { this@launchMfaNotProvisionned.launchMfaNotProvisionned(extraOptions) }
    }

    override fun AppCompatActivity.launchMfaEnrollmentSimplified(extraOptions: Bundle) {
        with(router) { this@launchMfaEnrollmentSimplified.launchMfaEnrollmentSimplified(extraOptions) }
    }

    override fun AppCompatActivity.launchMfaBlocked(extraOptions: Bundle) {
        with(router) { this@launchMfaBlocked.launchMfaBlocked(extraOptions) }
    }

    override fun AppCompatActivity.launchMfaEnrollment(extraOptions: Bundle) {
        with(router) { this@launchMfaEnrollment.launchMfaEnrollment(extraOptions) }
    }

    override fun AppCompatActivity.launchMfaAnotherDevice(extraOptions: Bundle) {
        with(router) { this@launchMfaAnotherDevice.launchMfaAnotherDevice(extraOptions) }
    }

    override fun AppCompatActivity.launchMfaGeneralError(extraOptions: Bundle) {
        with(router) { this@launchMfaGeneralError.launchMfaGeneralError(extraOptions) }
    }

    override fun AppCompatActivity.launchMfaLocked(extraOptions: Bundle) {
        with(router) { this@launchMfaLocked.launchMfaLocked(extraOptions) }
    }

    private fun startSimplifiedEnrollmentActivity() {
        startActivityForResult(
            Intent(this, MfaEnrollmentSimplifiedActivity::class.java),
            ENROLLMENT_TAG
        )
    }

    override fun setNavController(navController: NavController) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches are checked in order: if unavailableRequestCode equalled ENROLLMENT_TAG (0),
        // enrollment results would finish without being forwarded. Unlisted codes are ignored and
        // the screen stays open.
        when (requestCode) {
            unavailableRequestCode -> finish()
            enrollmentRequestCode, ENROLLMENT_TAG -> {
                // Passes the enrollment outcome back to whoever opened this screen before closing;
                // the returned data is not forwarded.
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports a non-fatal event named after this class; it fires again whenever the activity
        // is recreated.
        monitoring.recordException(MessageException(MfaErrorLockedWithReenrollmentActivity::class.java.name))
    }
}
