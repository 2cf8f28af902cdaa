/*
 * Runs an MFA authentication step in a navigation host screen and reports its outcome to whoever
 * started it through the activity result. In onCreate, launch extras set three flags on the
 * AuthentFactorPinViewModel, and those flags then decide whether dismiss and sendTag close the
 * screen or show the secure key popin. The Completable callbacks do their work only when
 * subscribed. Success finishes with RESULT_OK and a blocked factor with RESULT_CANCELED, while the
 * enrollment path starts a second activity whose result code is passed back in onActivityResult.
 */
package com.cysanex.bank.mfa.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.router.CloudCardStatusRouter
import com.cysanex.bank.mfa.router.CloudCardStatusRouterDelegate
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.authentification.CodePinViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.cysanex.cbankmfa.ui.popin.PopinListener
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import com.cysanex.cbankmfa.ui.securekey.popin.SecureKeyPopinFactory
import io.reactivex.Completable
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Calls to CloudCardStatusRouter go to a CloudCardStatusRouterDelegate created once for each
 * activity instance.
 */
class MfaAuthenticationActivity : LayoutActivity(),
    NavControllerConsumer,
    OrientationHost,
    MfaKoinComponent,
    SecureKeyRouter,
    SecureKeyPopinFactory,
    PopinListener,
    AuthentFactorPinView,
    CloudCardStatusRouter by CloudCardStatusRouterDelegate() {

    override val layoutResId: Int
        get() = R.layout.activity_nav_host_scrollable_layout

    /* Behaviors */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // Registers the orientation observer and the navigation behavior together; the navigation
        // one hosts the secure key graph in nav_host_fragment with toolbar back icons and takes
        // the view model as its navOptions.
        addObservers(
            createObserver(this@MfaAuthenticationActivity, this@MfaAuthenticationActivity), // Handle Orientation
            create(
                activity = this@MfaAuthenticationActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.authentification_secure_key_graph,
                drawableResource = BackIconDrawables.drawables,
                navOptions = viewModel
            )
        )
    }

    override fun getCompletable(): Completable {
        // fromCallable defers the launch until something subscribes, so building this Completable
        // starts nothing.
        return Completable.fromCallable {
            // Request code 0 is handled in onActivityResult
            startActivityForResult(Intent(this, MfaEnrollmentSimplifiedActivity::class.java), 0)
        }
    }

    override val onSuccess: Completable get() {
        return Completable.fromCallable {
            // The caller (the login) goes on only on RESULT_OK; closing the screen cancels.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override val onTimeout: Completable get() {
        // Unlike success and blocked, a timeout neither sets a result nor finishes here; it hands
        // over to launchMfaGeneralError.
        return Completable.fromCallable { launchMfaGeneralError(this) }
    }

    override val onBlocked: Completable get() {
        return Completable.fromCallable {
            // A blocked factor reports RESULT_CANCELED, like dismiss.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Finishing without setResult leaves the default RESULT_CANCELED for the caller.
     */
    override fun onLogout() {
        finish()
    }


    /**
     * Cancelling leaves the screen open with no result set.
     */
    override fun onCancel() {
    }


    /**
     * Closing does nothing either, so the screen stays open.
     */
    override fun onClose() {
    }

    override fun dismiss() {
        // These flags come from the forgotten ID and forgotten password extras; when both extras
        // are false, dismiss does nothing and the screen stays.
        if (viewModel.isSubmitting || viewModel.isCodeValid) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Shows the secure key popin when the code is valid, otherwise closes the screen
     */
    override fun sendTag(mfaPowerTagService: MfaPowerTag) {
        // When the forgotten password extra is set, isCodeValid is true and the popin is built
        // with this activity as factory, context and listener; otherwise the screen closes without
        // a result.
        if (viewModel.isCodeValid) {
            SecureKeyPopinFactory.SecureKeyPopinCreator.create(
                spf = this@MfaAuthenticationActivity,
                context = this@MfaAuthenticationActivity, // Consumer
                listener = this@MfaAuthenticationActivity, // Popin listener
                mfaPowerTagService = mfaPowerTagService
            )
        } else {
            finish()
        }
    }

    override fun onDismiss() {
    }

    override val optionsMenuId: Int? get() = null

    override fun setNavController(navController: NavController) {

    }

    /**
     * The viewModel delegate is lazy, so the instance is created on first access rather than at
     * construction.
     */
    private val viewModel: AuthentFactorPinViewModel by createScope().viewModel(this)

    /**
     * Method to return Mfa codePin ViewModel associate to the activity
     *
     * @return CodePinViewModel
     */
    fun getSecureKeyViewModel(): CodePinViewModel {
        // The parameter block uses let rather than ?.let, so it still runs when the intent or
        // extra is missing, and parametersOf then receives null as its first value.
        return createScope().getViewModel(
            this@MfaAuthenticationActivity,
            CodePinViewModel::class
        ) {
            //Injection des paramètres
            intent?.extras?.get("AUTHENTICATION_LOGIN_PARAM").let { parametersOf(it, null) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Get all information about Forgotten Login authentication
        intent?.extras?.let {

            //Get all liens
            val hasLogin = it.getBoolean("AUTHENTICATION_FOR_FORGOTTEN_ID_PARAM", false)
            val hasPassword = it.getBoolean("AUTHENTICATION_FOR_FORGOTTEN_PASSWORD_PARAM", false)
            val isSMSLockedValue = it.getBoolean("AUTHENTICATION_SMS_LOCKED_PARAM", false)

            //Get all information in a list
            listOf(
                hasLogin,
                hasPassword,
                isSMSLockedValue
            ).let { isValueData ->

                //Init information for code value ID and Password
                //and for SMS Locked false by default
                viewModel.apply {
                    // The list is read by index: index 1 (forgotten password) feeds isCodeValid,
                    // index 0 (forgotten ID) feeds isSubmitting and index 2 (SMS locked) feeds
                    // isRgpdAccepted. For example, setting only forgotten ID gives isSubmitting
                    // true and isCodeValid false, so sendTag closes the screen.
                    isCodeValid = isValueData[1]
                    isSubmitting = isValueData[0]
                    isRgpdAccepted = isValueData[2]
                }
            }
        }
        // Builds the CodePinViewModel with the login parameter while the activity is being
        // created.
        getSecureKeyViewModel()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Branches are tried in order, so a code equal to getUnavailableRequestCode() finishes
        // without a result even if it also matches the enrollment code; any other code leaves the
        // screen open.
        when (requestCode) {
            getUnavailableRequestCode() -> finish()
            getEnrollmentRequestCode(), 0 -> {
                // The child's result code, for example RESULT_OK from enrollment, is passed on
                // unchanged, but its data Intent is not forwarded.
                setResult(resultCode)
                finish()
            }
        }
    }

}
