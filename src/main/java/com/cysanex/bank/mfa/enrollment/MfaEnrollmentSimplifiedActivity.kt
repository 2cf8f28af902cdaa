/*
 * Hosts the MFA enrollment flow in a scrollable navigation host with a toolbar, message box and
 * animated progress bar, and turns the flow's outcome into an activity result. The behaviors list
 * wires orientation handling, navigation starting at the phone graph with the intent extras as
 * arguments, and a reactive observer that calls attachDisposable to bind progress.
 * enrollmentSucceed finishes with RESULT_OK, while onLogout, closeCompletable and handleClose
 * finish with RESULT_CANCELED. onCreate must assign animateBar before any progress binding or
 * onViewReady runs.
 */
package com.cysanex.bank.mfa.enrollment

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.LayoutActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.component.animatebar.AnimateBarProgressBinder
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.components.messagebox.MessageBox
import com.cysanex.bank.components.progressbar.AnimateBar
import com.cysanex.bank.connexion.ConnexionViewModel
import com.cysanex.cbankmfa.models.AuthentificationType
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.cysanex.cbankmfa.ui.enrollment.confirmed.ConfirmedRouterCallback
import com.cysanex.cbankmfa.ui.enrollment.error.EnrollmentErrorRouterCallback
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import com.cysanex.cbankmfa.ui.enrollment.phone.check.PhoneCheckNavigator
import com.cysanex.cbankmfa.ui.enrollment.timeout.EnrollmentTimeOutRouter
import com.cysanex.cbankmfa.ui.popin.PopinListener
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

open class MfaEnrollmentSimplifiedActivity : LayoutActivity(), MfaKoinComponent, NavControllerConsumer,
    ReactiveBehavior, OrientationHost, ErrorNotifier, PopinListener,
    AnimateBarProgressBinder,
    PhoneCheckNavigator, ConfirmedRouterCallback, EnrollmentErrorRouterCallback, EnrollmentTimeOutRouter {

    private val logoutDelegateProvider = LogoutDelegateProvider()

    override val behaviors by behaviorsOf {

        addObservers(
            createObserver(activity = this@MfaEnrollmentSimplifiedActivity, orientationHost = this@MfaEnrollmentSimplifiedActivity),
            this@MfaEnrollmentSimplifiedActivity.create(
                activity = this@MfaEnrollmentSimplifiedActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.enrollment_phone_graph,
                drawableResource = BackIconDrawables.getDrawables(),
                navOptions = navigationViewModel,
                argsRef = intent.extras
            ),
            this@MfaEnrollmentSimplifiedActivity.toObserver()
        )
    }

    /**
     * Returns the overridable behaviors property, so a subclass that overrides behaviors changes
     * what is observed here too.
     */
    override fun getObservers() = behaviors

    /**
     * Stored by setNavController and read only by the onError action button, which needs it
     * assigned before it is tapped.
     */
    private lateinit var navController: NavController

    private val navigationViewModel: EnrollmentNavigationViewModel by createScope().viewModel(this)

    /**
     * Assigned in onCreate; onViewReady, attachDisposable and getProgressObservable read it, so
     * they depend on onCreate having run.
     */
    lateinit var animateBar: AnimateBar

    override val optionsMenuId: Int? get() = null

    override fun setNavController(navController: NavController) {
        this.navController = navController
    }

    override fun onErrorDismissed() {
        findViewById<MessageBox>(R.id.message_box).visibility = View.GONE
    }

    override fun onLogout() {
        setResultKO()
    }

    override val layoutResId: Int get() = R.layout.activity_nav_host_scrollable_animatebar

    /**
     * The Completable is deferred: setResultOK runs only when a subscriber subscribes, not when
     * this method returns.
     */
    override fun enrollmentSucceed() = Completable.fromCallable { setResultOK() }

    /**
     * The throwable is not inspected; every error shows the same fixed text. bringToFront keeps
     * the box above the navigation content, and its action hides the box and pops one back-stack
     * entry.
     */
    override fun onError(throwable: Throwable) {
        val messageBox = findViewById<MessageBox>(R.id.message_box)
        messageBox.visibility = View.VISIBLE
        messageBox.bringToFront()
        messageBox.setMessageText(getString(R.string.sca_enrollment_secure_key_confirm_action_error))
        messageBox.setActionButton(getString(R.string.sca_enrollment_secure_key_confirm_action_text)) {
            messageBox.visibility = View.GONE
            navController.popBackStack()
        }
    }

    /**
     * Hides the bar even when onCreate made it visible.
     */
    override fun onViewReady() {
        animateBar.visibility = View.GONE
    }

    /**
     * Deferred like enrollmentSucceed; subscribing cancels and finishes the activity.
     */
    override fun closeCompletable(): Completable {
        return Completable.fromCallable {
            setResultKO()
        }
    }

    /**
     * Each activity instance holds its own ScopeHolder, and createApplicationScope exposes its
     * scope so subclasses can return another one.
     */
    private val applicationModeScope = ScopeHolder()

    private val connexionViewModel: ConnexionViewModel by createApplicationScope().viewModel(this)

    open fun createApplicationScope() = applicationModeScope.scope

    /**
     * No result is set and the activity is not finished here; the caller gets only the Completable
     * from sendAdobeEvent.
     */
    override fun closeEnrollment(): Completable {
        return connexionViewModel.sendAdobeEvent()
    }

    override fun onCancel() {
        // No actions
    }

    override fun onDismiss() {
        // No actions
    }

    override fun handleClose(): Completable {
        return Completable.fromCallable {
            setResultKO()
        }
    }

    override fun onClose() {
        // No actions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        animateBar = findViewById(R.id.animate_bar)
        // Missing extras, a missing "type" key or a value of another type all fall back to
        // ENROLLMENT. Example: ONLINE_PAYMENT hides the bar, while ENROLLMENT shows it.
        val type = intent.extras?.getSerializable("type") as? AuthentificationType ?: AuthentificationType.ENROLLMENT
        animateBar.visibility = (if (type == AuthentificationType.ONLINE_PAYMENT) View.GONE else View.VISIBLE)
    }

    private fun setResultKO() {
        // setResult comes before finish so the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun setResultOK() {
        setResult(RESULT_OK)
        finish()
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Adding the subscription to the given container ties its lifetime to it, so disposing the
        // container stops the progress updates.
        compositeDisposable.addAll(getProgressObservable().subscribeFlowable())
    }

    /**
     * Binds animateBar to the navigation view model's progress through
     * AnimateBarProgressBinder.bindProgress.
     */
    fun getProgressObservable() = bindProgress(animateBar, navigationViewModel)

    companion object
}
