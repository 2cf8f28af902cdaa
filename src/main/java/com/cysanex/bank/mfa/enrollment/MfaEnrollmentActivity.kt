/*
 * Hosts the MFA enrollment navigation flow and ends it with an activity result. The result is
 * RESULT_OK when enrollment succeeds, and RESULT_CANCELED on logout, handleClose or
 * closeCompletable. The lifecycle behaviors wire up orientation handling and the navigation
 * controller, which is handed back through setNavController. A reactive observer calls
 * attachDisposable to drive the animated progress bar from the navigation view model. Errors
 * appear in a message box in the layout, and its button pops the back stack.
 */
package com.cysanex.bank.mfa.enrollment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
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
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.components.messagebox.MessageBox
import com.cysanex.bank.components.progressbar.AnimateBar
import com.cysanex.bank.connexion.ConnexionViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.cysanex.cbankmfa.ui.enrollment.confirmed.ConfirmedRouterCallback
import com.cysanex.cbankmfa.ui.enrollment.error.EnrollmentErrorRouterCallback
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import com.cysanex.cbankmfa.ui.enrollment.phone.check.PhoneCheckNavigator
import com.cysanex.cbankmfa.ui.enrollment.timeout.EnrollmentTimeOutRouter
import com.cysanex.cbankmfa.ui.popin.PopinListener
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope

class MfaEnrollmentActivity : LayoutActivity(), MfaKoinComponent
        , NavControllerConsumer
        , ReactiveBehavior
        , OrientationHost
        , ErrorNotifier
        , PopinListener
        , AnimateBarProgressBinder
        , PhoneCheckNavigator
        , ConfirmedRouterCallback
        , EnrollmentErrorRouterCallback
        , EnrollmentTimeOutRouter {

    private val scopeHolder = ScopeHolder()
    // This one view model supplies the nav options to the navigation behavior and the progress for
    // the animated bar, and it receives the back-enabled flag from the intent.
    private val navigationViewModel: EnrollmentNavigationViewModel by createScope().viewModel(this)
    // Resolved from scopeHolder's scope, while navigationViewModel uses the scope returned by
    // createScope.
    private val connexionViewModel: ConnexionViewModel by getKoinScope().viewModel(this)
    // Set by the navigation behavior through setNavController. onError's button uses it, so it
    // must be set before that button can be pressed.
    private lateinit var navController: NavController
    // Assigned in onCreate. animateProgress and onViewReady read it, so they must not run before
    // that assignment.
    private lateinit var animatedBar: AnimateBar

    // Lists the lifecycle observers attached to this activity: orientation handling, navigation
    // setup, and this activity as a reactive observer.
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(*arrayOf<LifecycleObserver>(
            createObserver(this@MfaEnrollmentActivity, this@MfaEnrollmentActivity),
            create(
                activity = this@MfaEnrollmentActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.mfa_tutorial_graph,
                drawableResource = BackIconDrawables.getDrawables(),
                navOptions = navigationViewModel
            ),
            this@MfaEnrollmentActivity.toObserver()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        animatedBar = findViewById(R.id.animate_bar)
        // The optional extra, when present, sets whether back navigation is enabled. Without it,
        // backEnabled keeps the view model's own value.
        intent?.extras?.let {
            it["MFA_ENROLLMENT_PASSWORD_FORGOTTEN_PARAM"]?.let { navigationViewModel.backEnabled = it as Boolean }
        }
    }

    override fun setNavController(navController: NavController) {
        this.navController = navController
    }

    override val layoutResId: Int get() = R.layout.activity_nav_host_scrollable_animatebar

    override val optionsMenuId: Int? get() = null

    override fun onLogout() {
        finishCanceled()
    }

    override fun onErrorDismissed() {
        findViewById<MessageBox>(R.id.message_box).visibility = View.GONE
    }

    // Ignores the throwable and always shows the same error text. The action button hides the box
    // and pops one navigation destination.
    override fun onError(e: Throwable) {
        val messageBox: MessageBox = findViewById(R.id.message_box)
        messageBox.visibility = View.VISIBLE
        messageBox.bringToFront()
        messageBox.setMessageText(getString(R.string.sca_enrollment_secure_key_confirm_action_error))
        messageBox.setActionButton(
            msg = getString(R.string.sca_enrollment_secure_key_confirm_action_text),
            clickAction = {
                messageBox.visibility = View.GONE
                navController.popBackStack()
            }
        )
    }

    // The activity finishes only when the returned Completable is subscribed. enrollmentSucceed
    // and closeCompletable work the same way.
    override fun handleClose(): Completable = Completable.fromCallable { finishCanceled() }

    override fun enrollmentSucceed() = Completable.fromCallable {
        finishSuccessfully()
    }

    private fun finishCanceled() {
        // The result code is set before finish so that the calling activity receives it.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishSuccessfully() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Adds the progress subscription to the container the reactive behavior supplies, so it is
        // disposed together with the other subscriptions in that container.
        compositeDisposable.add(animateProgress().subscribeFlowable())
    }

    override fun onClose() {
    }

    override fun onCancel() {
    }

    override fun onDismiss() {
    }

    override fun onViewReady() {
        // Hide animated bar
        animatedBar.visibility = View.GONE
    }

    // Binds the animated bar to navigationViewModel through bindProgress. The emitted Int values
    // are only subscribed to here, never read.
    private fun animateProgress(): Flowable<Int> = bindProgress(animatedBar, navigationViewModel)

    override fun closeCompletable(): Completable {
        return Completable.fromCallable { finishCanceled() }
    }

    // Unlike the other close paths, this one does not finish the activity. It only returns
    // connexionViewModel's event Completable.
    override fun closeEnrollment(): Completable = connexionViewModel.sendAdobeEvent()

    // Called while connexionViewModel's delegate is set up. That works because scopeHolder is
    // declared earlier and is already initialized.
    fun getKoinScope(): Scope = scopeHolder.scope
}
