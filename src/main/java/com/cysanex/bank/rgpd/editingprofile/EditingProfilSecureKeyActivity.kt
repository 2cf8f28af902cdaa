/*
 * The activity hosts a secure-key PIN navigation graph and reports the outcome to its caller only
 * through numeric result codes. Callers start it with startForResult, whose transactionMode and
 * rgpdMode extras reach the navigation behavior built in behaviors. The overridden outcome hooks
 * (onSuccess, onBlocked, onTimeout, getCompletable) are deferred Completables that set a result
 * and finish, or launch enrollment. Enrollment comes back through onActivityResult, which maps
 * RESULT_OK to 201 and anything else to 403. A PublishProcessor subscribed in attachDisposable
 * ends the activity when it emits.
 */
package com.cysanex.bank.rgpd.editingprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.AutoLogoutActivity
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.router.CloudCardStatusRouter
import com.cysanex.bank.mfa.router.CloudCardStatusRouterDelegate
import com.cysanex.bank.rgpd.model.PhoneNumberUtils
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.authentification.CodePinViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.cysanex.cbankmfa.ui.popin.PopinListener
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import com.cysanex.cbankmfa.ui.securekey.popin.SecureKeyPopinFactory
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Result codes this activity returns: 200 after the right PIN or when blocked, 201 after a
 * successful enrollment, 401 on dismiss, and 403 on timeout or failed enrollment.
 */
class EditingProfilSecureKeyActivity :
    AutoLogoutActivity(),
    ReactiveBehavior,
    NavControllerConsumer,
    OrientationHost,
    PhoneNumberUtils,
    SecureKeyRouter,
    MfaKoinComponent,
    SecureKeyPopinFactory,
    PopinListener,
    AuthentFactorPinView,
    CloudCardStatusRouter by CloudCardStatusRouterDelegate() {
    /**
     * Resolved lazily from the scope created for this activity, and handed to the navigation
     * behavior in behaviors.
     */
    private val secureKeyViewModel: AuthentFactorPinViewModel by createScope().viewModel(this)

    override val layoutResId: Int
        get() = R.layout.activity_nav_host_scrollable_layout

    override val optionsMenuId: Int?
        get() = null

    /**
     * Close requests; once attachDisposable has subscribed, each emission runs terminateActivity.
     */
    private val onClosePopinAction: io.reactivex.processors.PublishProcessor<Unit> = io.reactivex.processors.PublishProcessor.create()

    /**
     * Enrollment starts only when the returned Completable is subscribed, not when this method is
     * called.
     */
    override fun getCompletable(): Completable = Completable.fromCallable { startEnrollmentSimplifiedActivity() }

    /**
     * The tag is not used; the activity just finishes without setting a result of its own.
     */
    override fun sendTag(mfaPowerTagService: MfaPowerTag) {
        finish()
    }

    override val onSuccess: Completable get() = Completable.fromCallable { finishWithSuccess() }

    fun terminateActivity(): Completable = Completable.fromCallable {
        finish()
    }

    /**
     * Reports the same 200 code as onSuccess.
     */
    override val onBlocked: Completable
        get() = Completable.fromCallable {
            finishWithSuccess()
        }

    /**
     * Timeout reports 403, the same code as a failed enrollment.
     */
    override val onTimeout: Completable
        get() = Completable.fromCallable {
            finishWithForbidden()
        }

    /**
     * The controller is not stored by this activity.
     */
    override fun setNavController(navController: NavController) = Unit

    /**
     * These popin callbacks do nothing; of the popin hooks, only dismiss ends the activity.
     */
    override fun onClose() = Unit

    override fun onDismiss() = Unit

    override fun onCancel() = Unit

    override fun onLogout() = Unit

    override fun dismiss() {
        setResult(401)
        finish()
    }

    /**
     * The request code comes from the CloudCardStatusRouter delegate, so onActivityResult can
     * recognise the answer.
     */
    private fun startEnrollmentSimplifiedActivity() {
        startActivityForResult(
            Intent(
                this,
                MfaEnrollmentSimplifiedActivity::class.java
            ),
            getEnrollmentRequestCode()
        )
    }

    private fun finishWithForbidden() {
        setResult(403)
        finish()
    }

    private fun finishWithSuccess() {
        setResult(200)
        finish()
    }

    /**
     * Three observers: the reactive behavior, the orientation observer, and the navigation host
     * wiring the host fragment, toolbar, secure-key graph, back icons, view model and the intent
     * extras.
     */
    override val behaviors: List<LifecycleObserver> by builder {
        addObservers(
            this@EditingProfilSecureKeyActivity.toObserver(),
            createObserver(this@EditingProfilSecureKeyActivity),
            this@EditingProfilSecureKeyActivity.create(
                this@EditingProfilSecureKeyActivity,
                R.id.nav_host_fragment,
                R.id.toolbar,
                R.navigation.authentification_secure_key_graph,
                BackIconDrawables.drawables,
                secureKeyViewModel,
                intent.extras
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called only to create the CodePinViewModel in this activity's scope; the returned
        // instance is discarded.
        initSecureKeyViewModel()
    }

    /**
     * The view model receives the current user's id from the application instance and null as its
     * second parameter.
     */
    private fun initSecureKeyViewModel(): CodePinViewModel =
        createScope().getViewModel<CodePinViewModel>(this, parameters = {
            parametersOf(
                CarrefourBankApplication.instance.getUserData().userId,
                null
            )
        })

    companion object {
        // The caller gets one of the result codes listed on the class under this requestCode.
        fun startForResult(context: FragmentActivity, requestCode: Int, transactionMode: Boolean, rgpdMode: Boolean) {
            context.startActivityForResult(createIntent(context, transactionMode, rgpdMode), requestCode)
        }

        // The two booleans reach the navigation behavior through intent.extras.
        fun createIntent(context: Context, transactionMode: Boolean, rgpdMode: Boolean) =
            Intent(context, EditingProfilSecureKeyActivity::class.java).apply {
                putExtra("transactionMode", transactionMode)
                putExtra("rgpdMode", rgpdMode)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches are checked in order, so the unavailable code wins if both codes match;
        // unmatched request codes are ignored.
        when (requestCode) {
            // Finishes without setting a result of its own.
            getUnavailableRequestCode() -> finish()
            getEnrollmentRequestCode() -> when (resultCode) {
                // Example: enrollment returning RESULT_OK (-1) gives 201; RESULT_CANCELED (0) or
                // any other code gives 403.
                Activity.RESULT_OK -> {
                    setResult(201)
                    finish()
                }
                else -> {
                    setResult(403)
                    finish()
                }
            }
        }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Adding the subscription to the composite means disposing the composite stops listening
        // for close requests.
        compositeDisposable.add(closePopinCompletable().subscribeCompletable())
    }

    /**
     * Each emitted Unit is mapped to terminateActivity, so the first emission finishes the
     * activity.
     */
    private fun closePopinCompletable() = onClosePopinAction.flatMapCompletable { terminateActivity() }
}
