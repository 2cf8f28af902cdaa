/*
 * Runs the SMS one-time-code step of enrollment, using the SMS User Consent API to fill in the
 * code. A launcher registered in onAttach receives the consent result. onStart requests consent
 * and registers a broadcast receiver, and onStop unregisters it. When the receiver gets a
 * successful retrieval it launches the consent intent, and the SMS text that comes back goes to
 * the view model. attachDisposable bundles the view model streams that show input errors, enable
 * the validate button, handle resend and validate clicks and navigate to the secure key, error or
 * blocked screens.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehavior
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationbar.createObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.notifiers.error.ErrorListener
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.notifiers.error.errorListenerDelegate
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.loadingStates
import com.cysanex.bank.common.reactive.observableOnMainThread
import com.cysanex.bank.common.reactive.subscribeCompletableReporting
import com.cysanex.bank.common.reactive.subscribeFlowableReporting
import com.cysanex.bank.common.reactive.subscribeObservableReporting
import com.cysanex.bank.components.iconview.StatusIconView
import com.cysanex.bank.powertagcomponents.clickLoaderAndTrack
import com.cysanex.bank.powertagcomponents.trackTextViewClicks
import com.cysanex.cbankmfa.Drawables
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.StringResourceIds
import com.cysanex.cbankmfa.models.AuthentificationType
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.PopinBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.confirmed.ConfirmedRouterCallback
import com.cysanex.cbankmfa.ui.enrollment.securekey.SecureKeySubmitSource
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.enrollment_sms_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class EnrollmentSmsFragment :
    PopinBaseFragment(HitTag.ENROLLMENT_SMS),
    ReactiveBehavior,
    ErrorNotifier,
    SecureKeySubmitSource,
    NavigationControllerFactory,
    RouterCallbackBehavior<ConfirmedRouterCallback>,
    NavigationBarBehavior by NavigationBarBehaviorImpl(2) {

    private val viewModel: EnrollmentSmsViewModel by scope.viewModel(this)
    override val errorListener: ErrorListener by errorListenerDelegate()
    /**
     * The navigation controller observer is built with the back action disabled and no navigation
     * icon, so this step cannot be left by going back. The router observer is keyed by the simple
     * class name of ConfirmedRouterCallback.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@EnrollmentSmsFragment.toObserver(),
            createObserver(
                this@EnrollmentSmsFragment,
                popinNavigation,
                NavigationControllerOption(showNavigationIcon = false, disableBack = true)
            ),
            this@EnrollmentSmsFragment.createObserver(popinNavigation),
            RouterCallbackAwareObserver(
                this@EnrollmentSmsFragment,
                this@EnrollmentSmsFragment,
                ConfirmedRouterCallback::class.java.simpleName
            )
        )
    }
    private val navArgs: EnrollmentSmsFragmentArgs by navArgs()
    /**
     * Assigned in onAttach. The receiver reads it, and the receiver is only registered later in
     * onStart, so it is already set when a broadcast arrives.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Read only in onCodeOtpValid, when the navigation argument type is not ENROLLMENT.
     */
    override lateinit var routerCallback: ConfirmedRouterCallback

    /**
     * Acts only on SMS_RETRIEVED_ACTION broadcasts with status SUCCESS. Every other status code
     * falls through the when and is ignored.
     */
    private val smsReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // The consent intent opens the system dialog that asks the user to share
                        // the message. Its answer comes back through the launcher's callback.
                        val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        activityResultLauncher.launch(consentIntent)
                    }
                }
            }
        }
    }

    override val layoutId: Int get() {
        return LayoutResources.enrollment_sms_fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The launcher is registered here, before the fragment is created, which the Activity
        // Result API requires. A cancelled dialog or a result with no message text forwards
        // nothing to the view model.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK)
                result.data
                    ?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    ?.let { viewModel.onSmsReceived(smsContent = it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.addAll(
            updateViewStep(viewModel).subscribeCompletableReporting(this),
            updateValidateButton(viewModel).subscribeFlowableReporting(this),
            onCodeOtpValid(viewModel).subscribeCompletableReporting(this),
            onValidateClick(viewModel).subscribeObservableReporting(this),
            onResendCodeClick(viewModel).subscribeObservableReporting(this),
            updateCode(viewModel).subscribeFlowableReporting(this)
        )
    }

    override fun onStart() {
        super.onStart()
        // Passing null to startSmsUserConsent accepts a message from any sender rather than one
        // phone number. The consent request is renewed on every start, paired with the receiver
        // registration below.
        val client = SmsRetriever.getClient(requireContext())
        // Asks for the user's consent to read the next incoming SMS; the result arrives
        // as a broadcast with action SmsRetriever#SMS_RETRIEVED_ACTION.
        client.startSmsUserConsent(null)
        // The receiver is registered on the activity with SmsRetriever.SEND_PERMISSION, so only
        // broadcasters holding that permission can deliver to it. The null handler runs onReceive
        // on the main thread.
        requireActivity().registerReceiver(
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    override fun onStop() {
        super.onStop()
        // Balances the registration in onStart, so each start and stop cycle registers the
        // receiver once and releases it.
        requireActivity().unregisterReceiver(smsReceiver)
    }

    /**
     * Navigates to the secure key step and then clears the code, so the input starts empty if the
     * user comes back here.
     */
    override fun submit(): Completable = Completable.fromCallable {
        findNavController().navigate(EnrollmentSmsFragmentDirections.actionToEnrollmentSecureKey())
        viewModel.clearCode()
    }

    private fun setupViews() {
        setupPasswordInput()
        setupKeyboard()
    }

    private fun setupPasswordInput() {
        userPasswordInput.let { input ->
            input.isFocusable = true
            input.isFocusableInTouchMode = true
            // Every edit pushes the whole current text to the view model, which in turn drives
            // codeValid and the button state.
            input.setOnTextChangedListener { _, text ->
                viewModel.applyCode(code = text)
            }
            // Registers the error icon under status id 0. onWrongCode shows it with
            // showAsideIcon(0), and onRegularState hides it.
            input.iconAsideView
                .addStatus(StatusIconView.IconStatus(0, Drawables.drawable_error_sms_otp, null))
        }
    }

    private fun setupKeyboard() {
        enrollmentPasswordKeyboard.let {
            // Existing listeners are cleared first, so a recreated view does not attach the input
            // to the keyboard twice.
            it.clearKeyboardListeners()
            it.addKeyboardListener(userPasswordInput)
        }
    }

    /**
     * Works in two stages. doOnNext updates the input for every state, and flatMapCompletable
     * navigates only for ERROR and BLOCKED. For example, WRONG_CODE shows the error text and icon
     * and then completes with no navigation, while ERROR clears the error and then opens the error
     * screen.
     */
    private fun updateViewStep(viewModel: EnrollmentSmsViewModel): Completable =
        viewModel
            .state
            .flowableOnMainThread()
            .doOnNext {
                when (it) {
                    EnrollmentSmsState.NEW -> onNewCode()
                    EnrollmentSmsState.WRONG_CODE -> onWrongCode()
                    else -> onRegularState()
                }
            }
            .flatMapCompletable {
                when (it) {
                    EnrollmentSmsState.ERROR -> createErrorCompletable()
                    EnrollmentSmsState.BLOCKED -> createSuccessCompletable()
                    else -> Completable.complete()
                }
            }

    private fun onWrongCode() {
        val message = resources.getString(StringResourceIds.sca_enrollment_sms_otp_error)
        showError(message)
        userPasswordInput.let { input ->
            input.setErrorText(message)
            input.showAsideIcon(0)
        }
    }

    private fun onNewCode() {
        onRegularState()
    }

    private fun onRegularState() {
        userPasswordInput.let {
            it.hideError()
            it.hideAsideIcon()
        }
    }

    private fun updateValidateButton(viewModel: EnrollmentSmsViewModel): Flowable<Boolean> =
        viewModel.codeValid
            .flowableOnMainThread()
            .doOnNext { validateButton.setEnabled(it) }

    /**
     * Only VALID steps pass the filter. switchMapCompletable drops a pending completion if another
     * VALID arrives. An ENROLLMENT type continues through submitFrom, and any other type reports
     * success to the router callback.
     */
    private fun onCodeOtpValid(viewModel: EnrollmentSmsViewModel): Completable =
        viewModel
            .step
            .filter { it == EnrollmentSmsState.VALID }
            .flowableOnMainThread()
            .switchMapCompletable {
                if (navArgs.type == AuthentificationType.ENROLLMENT) {
                    submitFrom()
                } else {
                    routerCallback.enrollmentSucceed()
                }
            }

    /**
     * Resets the screen before leaving for the error destination.
     */
    private fun createErrorCompletable() = Completable.fromCallable {
        resetToDefault()
        findNavController().navigate(EnrollmentSmsFragmentDirections.actionToEnrollmentError())
    }

    private fun createSuccessCompletable() = Completable.fromCallable {
        resetToDefault()
        // Passes the current authentication type on to the blocked screen.
        findNavController().navigate(EnrollmentSmsFragmentDirections.actionToEnrollmentBlocked(navArgs.type))
    }

    private fun onValidateClick(viewModel: EnrollmentSmsViewModel): Observable<Boolean> {
        // Verifies whatever text is in the input at click time. ignoreElements keeps only
        // completion or error of the check, and the resulting state changes arrive through the
        // state and step streams.
        return validateButton.clickLoaderAndTrack(taggage) {
            viewModel
                .verifyCode(userPasswordInput.text)
                .ignoreElements()
        }
    }

    private fun showError(text: String) {
        // Switches the screen tag to the wrong-code tag before sending the close and error-input
        // events. The screen field keeps this value for later tagging.
        taggage.screen = HitTag.ENROLLMENT_SMS_WRONG_CODE
        taggage.tagClose()
        taggage.tagErrorInput(text)
    }

    /**
     * loadingStates turns each resend into loading flags. true shows the sending label and the
     * progress bar, and false restores the footer label and hides the bar. INVISIBLE keeps the
     * bar's layout space, so the row does not shift.
     */
    private fun onResendCodeClick(viewModel: EnrollmentSmsViewModel): Observable<Boolean> {
        return resendCodeButton.trackTextViewClicks(taggage)
            .loadingStates { viewModel.resendCode(navArgs.type) }
            .observableOnMainThread()
            .doOnNext { isLoading ->
                when (isLoading) {
                    true -> {
                        resendCodeButton.setText(resources.getString(StringResourceIds.sca_enrollment_sms_otp_sending_in_progress))
                        progressBar.visibility = View.VISIBLE
                    }
                    false -> {
                        resendCodeButton.setText(resources.getString(StringResourceIds.sca_enrollment_sms_otp_footer))
                        progressBar.visibility = View.INVISIBLE
                    }
                    else -> Unit
                }
            }
    }

    /**
     * An empty Optional becomes an empty input through setCode.
     */
    private fun updateCode(viewModel: EnrollmentSmsViewModel): Flowable<Optional<String>> =
        viewModel
            .observeCode()
            .flowableOnMainThread()
            .doOnNext { text -> setCode(code = text.getOrNull()) }

    private fun setCode(code: String?) {
        // The write is skipped when the input already holds the code, as with a value the user
        // just typed and applyCode echoed back, so the same text is not set again.
        if (userPasswordInput.text != code) {
            userPasswordInput.text = code ?: ""
        }
    }
}
