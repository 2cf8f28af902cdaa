/*
 * Drives the profile secret-code change as a workflow of screens, with this activity as the screen
 * host and the callback target for each fragment and PIN view. onCreate re-enters the workflow's
 * current step, and fragment callbacks store the validated code in password and the new value in
 * otp. A success or the enrollment result then calls submitNewPassword, which sends the account
 * number, password and otp to the repository and, on API 23 and up, clears the biometric data
 * stored for that account. Enrollment runs as a separate activity whose result is handled in
 * onActivityResult. The unpaid-notice status is observed for the activity's lifetime.
 */
package com.cysanex.bank.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.cysanex.bank.R
import com.cysanex.bank.business.repositories.UserAccessRepository
import com.cysanex.bank.business.services.BiometricCryptoService
import com.cysanex.bank.business.services.UnpaidNoticeService
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.behaviors.createBoundObserverDelegate
import com.cysanex.bank.common.core.workflow.Workflow
import com.cysanex.bank.common.core.workflow.WorkflowActivity
import com.cysanex.bank.common.reactive.completableOnIo
import com.cysanex.bank.common.reactive.completableOnMainThread
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.view.WorkflowProgressBar
import com.cysanex.bank.connexion.ConnexionViewModel
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.router.CloudCardStatusRouter
import com.cysanex.bank.mfa.router.CloudCardStatusRouterDelegate
import com.cysanex.bank.profile.CodeSecretWorkflow.Screen
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.authentification.CodePinViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_profile_code_secret.code_secret_loading_layout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Date

class ProfileCodeSecretActivity : WorkflowActivity<Screen, CodeSecretWorkflow>(),
    Screen, ProfileCurrentCodeSecretFragment.PasswordCallback,
    ProfileNewCodeSecretFragment.NewSecretCodeCallback,
    ProfileConfirmNewCodeSecretFragment.ProfileConfirmCallback,
    ProfileCodeSecretConfirmedFragment.Callback, AuthentFactorPinView, MfaKoinComponent,
    CloudCardStatusRouter by CloudCardStatusRouterDelegate(), SecureKeyRouter {

    private val boundObserver by createBoundObserverDelegate(this)
    private var password: String? = null
    private var otp: String? = null
    private lateinit var workflowProgress: WorkflowProgressBar

    private val defaultsRetriever: UserRetriever by getKoinScope().inject()
    private val userRepository: UserAccessRepository by getKoinScope().inject()
    private val secureStorageService: BiometricCryptoService by getKoinScope().inject()
    private val unpaidService: UnpaidNoticeService by getKoinScope().inject()
    private val authViewModel: AuthentFactorPinViewModel by createScope().viewModel(this)
    private val rgpdViewModel: NavigationViewModel by getKoinScope().viewModel(this)

    private lateinit var scaViewModel: ConnexionViewModel
    /**
     * These three values are read from the retriever once, when the activity object is
     * constructed, and are not refreshed afterwards; the getters below only hand back these cached
     * values.
     */
    private var username: String? = defaultsRetriever.getAccountNumber()
    private var birthdate: Date? = defaultsRetriever.getUser().defaultBirthdate
    private var email: String? = defaultsRetriever.getUser().defaultEmail

    override fun getLayoutResId() = R.layout.activity_profile_code_secret
    override fun refreshSessionData() = Unit
    override fun sendTag(mfaPowerTagService: MfaPowerTag) = Unit
    override fun createWorkflow(): CodeSecretWorkflow = CodeSecretWorkflow.getOrCreate()
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ProfileCodeSecretActivity::class.java))
    }

    //UI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workflowProgress = findViewById(R.id.codeSecretProgressBar)
        setHeaderLevel(BaseActivity.HeaderLevel.CODE_SECRET_HEADER, R.string.profil_code_secret_label, 0)
        // The step stored in the workflow is entered again, so the screen shown matches wherever
        // that workflow object currently stands rather than always its first step.
        workflow.currentStep.enter(this)

        createScope().getViewModel<CodePinViewModel>(this) { parametersOf(null, null) }

        // Must run before any submission, because updatePassword calls sendAdobeEvent on this
        // lateinit field and would throw if it were still unset.
        scaViewModel = sessionInjector.value.getCurrentScope().get<ConnexionViewModel>()
        // The snackbar is built and shown only when the unpaid-status Completable completes. The
        // subscription is added to disposables rather than held alone.
        disposables.add(
            unpaidService.observeUnpaidStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { unpaidService.buildUnpaidSnackbar(findViewById(R.id.codeSecretRoot), this).show() }
                .subscribeCompletable()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any result for this request code closes the activity, whatever the result code is.
            getUnavailableRequestCode() -> finish()
            // Only RESULT_OK from enrollment leads to submitting the change. A cancelled or any
            // other result closes the activity without sending anything.
            getEnrollmentRequestCode() ->
                if (resultCode == Activity.RESULT_OK) {
                    // The loading layout is hidden when the submission completes or fails.
                    submitNewPassword()
                        .completableOnIo()
                        .completableOnMainThread()
                        .doOnSubscribe { code_secret_loading_layout.visibility = View.VISIBLE }
                        .doOnComplete { code_secret_loading_layout.visibility = View.GONE }
                        .subscribe({}, { code_secret_loading_layout.visibility = View.GONE })
                } else {
                    finish()
                }
        }
    }

    fun startFlow() {
        // Opens the current-code dialog with its toolbar enabled through the "isToolbarEnabled"
        // argument.
        navigateToFragment(
            R.id.action_global_profileCurrentCodeSecretFragmentDialog,
            bundleOf().apply { putBoolean("isToolbarEnabled", true) }
        )
    }

    override fun handleBack() {
        // At the root there is no earlier step, so Back leaves the activity. Otherwise the
        // previous step is entered, and if back() returns null nothing is entered.
        if (workflow.isAtRoot()) {
            finish()
        } else {
            workflow.back()?.enter(this)
        }
    }

    override fun onWorkflowCancelled() {
        // The workflow is started again before finishing, so it is not left on the cancelled step.
        workflow.start()
        finish()
    }

    override fun onCurrentStepChanged() {
        workflowProgress.setProgressAnimated(workflow.progress)
    }

    override fun onStepError(titleRes: Int) {
        header.setTitle(titleRes)
    }

    override fun setLoading(loading: Boolean) {
        header.setLoading(loading)
    }

    override fun setEnabled(enabled: Boolean) {
        header.setButtonsEnabled(enabled)
    }

    override fun navigateToFragment(destination: Int, args: Bundle?) {
        // The cast throws if the container holds no fragment or a fragment that is not a
        // NavHostFragment.
        val navController = (supportFragmentManager.findFragmentById(R.id.code_secret_fragment_container) as NavHostFragment).navController
        navController.navigate(destination, args)
    }

    override fun saveNewPassword(password: String) {
        // The new value is kept in otp, not password. submitNewPassword sends it as the token
        // argument, and expectedPassword exposes it.
        otp = password
    }

    /**Password*/
    fun submitNewPassword(): Completable {
        val username = getToken()
        val password = getPassword()
        val otp = getOtp()
        // If any of the three values is null, the returned Completable errors, so resumeFlow is
        // not reached.
        return if (username != null && password != null && otp != null) {
            // The stored-data clearing runs only after updatePassword completes; if the update
            // errors, the inner source is never subscribed. Below API 23 it just completes.
            updatePassword(username, password, otp).andThen(CompletableSource { observer ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    secureStorageService.clearStoredDataFor(username)
                    saver.setShowBiometricEnrollment(true)
                }
                observer.onComplete()
            })
        } else {
            Completable.error(IllegalStateException("Password data is missing"))
        }
    }

    override fun onCodeValidated(mPassword: String) {
        // This value becomes the newPassword argument of modifyPassword.
        password = mPassword
    }

    fun finishFlowCompletable() = Completable.fromCallable { finish() }
    /**
     * As a getter, it builds a fresh Completable on each read, using the field values current at
     * that moment.
     */
    override val onSuccess: Completable get() = submitNewPassword()
    /**
     * Reaching the blocked state moves the workflow forward through next() when subscribed.
     */
    override val onBlocked: Completable get() = Completable.fromCallable { next() }
    override fun getCompletable() = Completable.fromCallable {
        // The result comes back to onActivityResult under the enrollment request code, where
        // RESULT_OK triggers submitNewPassword.
        startActivityForResult(
            Intent(this, MfaEnrollmentSimplifiedActivity::class.java),
            getEnrollmentRequestCode()
        )
    }

    /**
     * Returns the cached account number, which is also what getCodeSecret returns. getCode and
     * getNewPassword both return the cached email, and getLastUpdateCodeSecret and lastUpdate both
     * return the cached birthdate.
     */
    override fun getToken(): String? = username

    override fun getCode(): String? = email

    override fun getLastUpdateCodeSecret(): Date? = birthdate

    override fun getPassword(): String? = password

    override val expectedPassword: String? get() = otp
    override val lastUpdate: Date? get() = birthdate
    override fun getCodeSecret(): String? = username
    override fun getNewPassword(): String? = email
    override fun setNewCodeSecretPassword(password: String) = saveNewPassword(password)
    override fun setEnabledValidateButton(isEnabled: Boolean) = setEnabled(isEnabled)
    override fun setButtonsEnabled(enabled: Boolean) = setEnabled(enabled)
    override fun setLoadingValidateButton(isLoading: Boolean) = setLoading(isLoading)

    fun getOtp(): String? = otp

    /**
     * Runs modifyPassword on the IO scheduler, then sendAdobeEvent, and delivers the result on the
     * main thread. On error, next() runs first; previous() then runs on every termination, whether
     * complete, error or dispose.
     */
    private fun updatePassword(username: String,
                               newPassword: String,
                               token: String) = userRepository
        .modifyPassword(username, newPassword, token)
        .singleOnIo()
        .flatMapCompletable { scaViewModel.sendAdobeEvent() }
        .completableOnMainThread()
        .doOnError { next() }
        .doFinally(::previous)
}
