/*
 * Runs a multi-step ceiling increase flow inside a navigation graph, and first sends the user to
 * the unpaid screen when the view model reports an unpaid state. Navigation and the view model
 * drive each other. Each destination change pushes its matching step into the view model. The view
 * model's navigation stream moves the controller to that step's fragment, or into the PIN
 * authentication graph for the MFA step. Loading and progress streams drive the spinner and the
 * progress bar. The authentication callbacks close the screen, start enrollment, or submit the
 * increase on success.
 */
package com.cysanex.bank.ceilingincrease

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.orientationBehavior
import com.cysanex.bank.ceilingincrease.enums.CeilingIncreaseStep
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.ext.setOnClickCallback
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.view.backIcon
import com.cysanex.bank.connexion.ConnexionViewModel
import com.cysanex.bank.databinding.CeilingIncreaseBinding
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.router.CloudCardStatusRouter
import com.cysanex.bank.mfa.router.CloudCardStatusRouterDelegate
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.bank.unpaid.UnpaidActivity
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.authentification.CodePinViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CeilingIncreaseActivity :
    BindingActivity<CeilingIncreaseBinding>(),
    OrientationHost,
    NavControllerConsumer,
    ReactiveBehavior,
    AuthentFactorPinView,
    MfaKoinComponent,
    CloudCardStatusRouter by CloudCardStatusRouterDelegate(),
    SecureKeyRouter {

    /**
     * Kept as a field so that every call to getLogoutDelegate returns the delegate of this one
     * provider.
     */
    private val logoutDelegateProvider = LogoutDelegateProvider()

    /**
     * Must be set through setNavController before the navigation stream emits, because the
     * subscription in attachDisposable reads it without a check.
     */
    private lateinit var navController: NavController

    private val ceilingIncreaseViewModel: CeilingIncreaseViewModel by scope.viewModel(this)
    /**
     * Resolved from a new scope from createScope(), unlike the two view models beside it, which
     * come from the activity's existing scope.
     */
    private val authenticationViewModel: AuthentFactorPinViewModel by createScope().viewModel(this)
    private val rgpdViewModel: NavigationViewModel by scope.viewModel(this)

    override fun createBindingInflater(): (LayoutInflater) -> CeilingIncreaseBinding =
        { CeilingIncreaseBinding.inflate(it) }

    override val optionsMenuId: Int? get() = null

    /**
     * Registered as lifecycle observers: the reactive binding that leads to attachDisposable,
     * orientation handling, and the navigation host with its toolbar, back icon and finish-on-back
     * action.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@CeilingIncreaseActivity.toObserver(),
            orientationBehavior(this@CeilingIncreaseActivity, this@CeilingIncreaseActivity),
            this@CeilingIncreaseActivity.create(
                activity = this@CeilingIncreaseActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.ceilingIncreaseToolbar,
                startDestinationId = R.navigation.ceiling_increase_graph,
                drawableResource = backIcon,
                navOptions = ceilingIncreaseViewModel,
                backAction = { finish() }
            )
        )
    }

    override fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegateProvider.logoutDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unpaid screen replaces this flow, and finish closes this activity behind it.
        if (ceilingIncreaseViewModel.unpaid) {
            startActivity(
                Intent(
                    this,
                    UnpaidActivity::class.java
                )
            )
            finish()
        }

        // Both instances are resolved here; the values themselves are not used.
        val codePinViewModel = createScope().getViewModel<CodePinViewModel>(this, parameters = { parametersOf() })
        val connexionViewModel: ConnexionViewModel = scope.get()
    }

    override fun setNavController(navController: NavController) {
        this.navController = navController
        // Maps each destination to a step, and ignores destinations that fromFragmentId does not
        // recognise, so the view model's step follows back presses as well as forward moves.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            CeilingIncreaseStep.fromFragmentId(destination.id)?.let { step ->
                ceilingIncreaseViewModel.goToStep(step)
            }
        }
    }

    /**
     * All three subscriptions go into the given composite, so their owner can dispose them
     * together.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            ceilingIncreaseViewModel.loadingState.flowableOnMainThread()
                .doOnNext {
                    // A null or false value hides the spinner. Only an explicit true shows it.
                    binding.spinner.visibility = if (it == true) View.VISIBLE else View.GONE
                }.subscribeFlowable()
        )
        compositeDisposable.add(
            ceilingIncreaseViewModel.navigationState.flowableOnMainThread()
                .doOnNext { state ->
                    invalidateOptionsMenu()
                    // The Error and Startup steps hide the progress bar, and every other step
                    // shows it.
                    binding.progressBar.visibility =
                        if (state == CeilingIncreaseStep.Error || state == CeilingIncreaseStep.Startup)
                            View.GONE else View.VISIBLE

                    if (state == CeilingIncreaseStep.MFA) {
                        // The three flags configure the PIN authentication graph: toolbar on,
                        // forgotten-password option shown, and the code-secret path.
                        navController.navigate(R.id.action_ceilingIncreaseAttachmentFragment_to_authent_factor_pin_graph, bundleOf().apply {
                            putBoolean("isToolbarEnabled", true)
                            putBoolean("showForgottenPassword", true)
                            putBoolean("isFromCodeSecret", true)
                        })
                    }
                    // Skips navigation when the current fragment already maps to the emitted step.
                    // For example, landing on a step's fragment makes the listener call goToStep,
                    // the stream emits that step, and no second navigate follows. An unmapped
                    // destination gives null, which never equals a step, so navigation goes ahead.
                    if (CeilingIncreaseStep.fromFragmentId(navController.currentDestination?.id) != state) {
                        navController.navigate(state.fragmentId)
                    }
                }.subscribeFlowable()
        )
        compositeDisposable.add(
            ceilingIncreaseViewModel.progress.flowableOnMainThread()
                .doOnNext { binding.progressBar.setProgressAnimated(it) }.subscribeFlowable()
        )
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The close action ends the whole flow, whatever the current step is.
        menu?.findItem(R.id.cbank_menu_action_close)?.setOnClickCallback(this::finish)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Any MFA tag ends this activity, and the tag itself is not read.
     */
    override fun sendTag(powerTag: MfaPowerTag) {
        finish()
    }

    override val onBlocked: Completable get() {
        // fromCallable is lazy, so finish runs only when the Completable is subscribed to, not
        // when the getter is read.
        return Completable.fromCallable {
            this.finish()
        }
    }

    override fun getCompletable(): Completable {
        return Completable.fromCallable {
            // The result comes back under getEnrollmentRequestCode(), so result handling has to
            // match that same code.
            startActivityForResult(
                Intent(this, MfaEnrollmentSimplifiedActivity::class.java),
                getEnrollmentRequestCode()
            )
        }
    }

    override val onSuccess: Completable get() {
        return Completable.fromCallable {
            // A successful PIN authentication is the point where the ceiling increase is actually
            // submitted.
            ceilingIncreaseViewModel.submitCeilingIncrease()
        }
    }
}
