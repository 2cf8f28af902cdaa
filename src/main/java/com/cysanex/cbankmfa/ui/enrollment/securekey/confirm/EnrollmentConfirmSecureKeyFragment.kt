/*
 * Runs the confirm step of secure key enrollment: the user types the key again on an in-screen
 * keyboard, and the view model compares it with the key from the previous step, passed in the
 * navigation args. Once the view exists, attachDisposable subscribes to the view model's streams.
 * They drive the field and submit button state, dim the field while a submit is pending, show
 * attempt-limit errors, and route on each submit status. SUCCESS opens the success screen. ERROR
 * and TIMEOUT call hide() and then open their own screens. setupViews must run after the layout is
 * inflated, because it uses the synthetic view references.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey.confirm

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehavior
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationbar.createObserver as toNavigationBarObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.notifiers.error.ErrorListener
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.notifiers.error.errorListenerDelegate
import com.cysanex.bank.common.reactive.runOnMainThread
import com.cysanex.bank.common.reactive.subscribeCompletableReporting
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.subscribeFlowableReporting
import com.cysanex.bank.common.reactive.subscribeObservableReporting
import com.cysanex.bank.powertagcomponents.clickLoaderAndTrack
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.providers.KeyMatchResult
import com.cysanex.cbankmfa.providers.KeyMatchResult.CORRECT
import com.cysanex.cbankmfa.providers.KeyMatchResult.PENDING
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.PopinBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.confirmed.EnrollmentConfirmedFragmentArgs
import com.cysanex.cbankmfa.ui.enrollment.securekey.SecureKeyFieldView
import com.cysanex.cbankmfa.ui.enrollment.securekey.confirm.EnrollmentConfirmSubmitStatus.ERROR
import com.cysanex.cbankmfa.ui.enrollment.securekey.confirm.EnrollmentConfirmSubmitStatus.SUCCESS
import com.cysanex.cbankmfa.ui.enrollment.securekey.confirm.EnrollmentConfirmSubmitStatus.TIMEOUT
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.enrollment_confirm_securekey_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AttemptInfo
import unnamed.AttemptType.PERMANENT
import unnamed.AttemptType.TEMPORARY

internal class EnrollmentConfirmSecureKeyFragment :
    PopinBaseFragment(HitTag.ENROLLMENT_SECURE_KEY_CONFIRM),
    ReactiveBehavior,
    NavigationControllerFactory,
    ErrorNotifier,
    NavigationBarBehavior by NavigationBarBehaviorImpl(4),
    SecureKeyFieldView {

    private val args by navArgs<EnrollmentConfirmSecureKeyFragmentArgs>()

    private val viewModel: EnrollmentConfirmSecureKeyViewModel by scope.viewModel(this)

    override val errorListener: ErrorListener by errorListenerDelegate()

    /**
     * Built lazily through builder. The reactive observer, the navigation observer and the
     * navigation bar observer are registered together, and the last two share popinNavigation.
     */
    override val behaviors: List<LifecycleObserver> by builder {
        addObservers(
                this@EnrollmentConfirmSecureKeyFragment.toObserver(),
                this@EnrollmentConfirmSecureKeyFragment.navigation(popinNavigation),
                this@EnrollmentConfirmSecureKeyFragment.toNavigationBarObserver(popinNavigation)
        )
    }

    override val layoutId: Int get() =
        R.layout.enrollment_confirm_securekey_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * The keyboard is wired before the field is configured. The submit button starts disabled and
     * is only enabled once the validator emits CORRECT.
     */
    internal fun setupViews() {
        setupKeyboard()
        disableSubmitButton()
        setupPasswordField()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides any error still shown through errorListener, so it does not outlive the destroyed
        // view.
        clearErrors()
    }

    private fun clearErrors() {
        errorListener.hideError()
    }

    private fun setupPasswordField() {
        // passwordInput is the key entered on the previous step. Each text change sends it along
        // with the new text, so the view model can compare the two.
        val passwordInput = args.passwordInput
        password_confirm.run {
            // The field length is taken from viewModel.validationAttempts as it stands.
            passwordLength = viewModel.validationAttempts
            textChangedListener = { viewModel.changeSecureKey(passwordInput, it) }
        }
    }

    private fun setupKeyboard() {
        // Clearing first leaves password_confirm as the keyboard's only listener.
        keyboard.clearKeyboardListeners()

        keyboard.addKeyboardListener(password_confirm)
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Every subscription goes into the caller's composite, so all are disposed together. The
        // reporting variants pass this, as the ErrorNotifier, to receive stream errors. updateCode
        // is the only stream subscribed without reporting.
        compositeDisposable.addAll(
            password_confirm.updateCode(viewModel).subscribeFlowable(),
            observeCodeValidation().subscribeObservableReporting(this),
            handleRouting().subscribeCompletableReporting(this),
            handleSubmit().subscribeFlowableReporting(this),
            handleValidationCountErrorMessage().subscribeFlowableReporting(this),
            handleValidationErrorMessage().subscribeFlowableReporting(this)
        )
    }

    //////////////////////////////////////////////////////////////////////
    //                              UI                                  //
    //////////////////////////////////////////////////////////////////////

    // Submit button, should be disabled when the confirm screen is shown.
    private fun disableSubmitButton() = button_valid.setEnabled(false)

    /**
     * The functions [getTemporaryErrorText] and [getPermanentErrorText] are called
     * depending on the outcome that is provided by the flow of
     * validation result [handleValidationCountErrorMessage].
     *
     * The displayed error text is then tracked by [showErrorMessage].
     * */
    private fun showErrorMessage(errorMessage: String) {
        // Switches the taggage screen to the error tag before tagging the screen view and the
        // error text.
        taggage.run {
            screen = HitTag.ENROLLMENT_SECURE_KEY_ERROR
            tagScreen()
            tagErrorInput(errorMessage)
        }
    }

    /**
     * The count is used both to pick the plural form and as its format argument, so
     * validationCounter 2 selects the quantity-2 string with 2 filled in.
     */
    private fun getTemporaryErrorText(validationCounter: Int): String {
        /* Show a temporary error depending on the validation counter */
        val errorText = resources.getQuantityString(R.plurals.sca_enrollment_secure_key_confirm_error, validationCounter, validationCounter)

        password_confirm.markAsError(
            errorText,
            button = button_valid
        )

        return errorText
    }

    /**
     * The error carries an action that pops the back stack. Clearing the keyboard listeners stops
     * any further input once the limit is permanent.
     */
    private fun getPermanentErrorText(): String {
        /* Show a permanent error with an action going back to the previous screen */
        val errorText = getString(R.string.sca_enrollment_secure_key_confirm_action_error)

        password_confirm.markAsError(
            errorText,
            getString(R.string.sca_enrollment_secure_key_confirm_action_text),
            { findNavController().popBackStack() },
            button_valid
        )

        keyboard.clearKeyboardListeners()
        errorListener.dismiss()

        return errorText
    }

    private fun disablePasswordFieldIfNecessary(shouldDisable: Boolean) {
        // true stops the field and dims it to 0.5 alpha, and false restarts it and restores alpha
        // 1.
        when(shouldDisable) {
            true -> { password_confirm.onStop(); passwordDimmed(true) }

            false -> { password_confirm.onStart(); passwordDimmed(false) }
        }
    }

    private fun passwordDimmed(shouldDim: Boolean) {
        val alpha = if (shouldDim) 0.5f else 1f
        password_confirm.alpha = alpha
        title.alpha = alpha
    }
    //////////////////////////////////////////////////////////////////////
    //                             FLOWS                                //
    //////////////////////////////////////////////////////////////////////

    private fun resolveStateAction(state: EnrollmentConfirmSubmitStatus) =
        when(state) {
            // Each status maps to a Completable that navigates only when subscribed. Any status
            // other than these three completes without navigating.
            SUCCESS -> createSuccessFlow()

            ERROR -> createErrorFlow()

            TIMEOUT -> createTimeoutFlow()

            else -> Completable.complete()
        }

    /**
     * runOnMainThread is applied before the routing Completables, which call hide() and the
     * NavController. Because flatMapCompletable is used, each emitted status triggers its own
     * routing.
     */
    private fun handleRouting(): Completable =
        viewModel.submitStatuses.runOnMainThread()
            .flatMapCompletable { routingState ->
                resolveStateAction(routingState)
            }

    /**
     * Each pending flag is passed straight through. true locks and dims the field, and false
     * unlocks it.
     */
    private fun handleSubmit(): Flowable<Boolean> =
        viewModel.pendingState.runOnMainThread()
            .doOnNext {
                disablePasswordFieldIfNecessary(it)
            }

    /**
     * CORRECT enables the field with the submit button, and PENDING disables both. Any other
     * result leaves them unchanged.
     */
    private fun handleValidationErrorMessage(): Flowable<KeyMatchResult> =
        viewModel.validator.runOnMainThread()
            .doOnNext {
                when(it) {
                    CORRECT -> password_confirm.enableWithButton(button_valid)

                    PENDING -> password_confirm.disableWithButton(button_valid)

                    else -> Unit
                }
            }

    /**
     * An empty Optional clears the shown error. Otherwise TEMPORARY builds the count-based text
     * from error.attempts, and PERMANENT builds the back-navigation error. Either text is then
     * passed to showErrorMessage for tagging.
     */
    private fun handleValidationCountErrorMessage(): Flowable<Optional<AttemptInfo>> =
        viewModel.attemptLimit.runOnMainThread()
            .doOnNext {
                it.fold(
                    ifEmpty = {
                        clearErrors()
                    },

                    ifNotEmpty = { error ->
                        showErrorMessage(
                            when(error.type) {
                                TEMPORARY -> getTemporaryErrorText(error.attempts)

                                PERMANENT -> getPermanentErrorText()
                            }
                        )
                    }
                )
            }

    /**
     * Each click runs submitStatusFlow through clickLoaderAndTrack with taggage. Its elements are
     * dropped by ignoreElements, so only completion or error comes back here. Each emission
     * restarts the field, and routing on the statuses happens separately through submitStatuses in
     * handleRouting.
     */
    private fun observeCodeValidation(): Observable<Boolean> =
        button_valid
            .clickLoaderAndTrack(taggage) {
                viewModel.submitStatusFlow()
                    .runOnMainThread()
                    .doOnNext {
                        password_confirm.onStart()
                    }
                    .ignoreElements()
            }

    /* Reset the navigation state and go back to the pin entry */
    private fun createErrorFlow() =
        Completable.fromCallable {
            // fromCallable defers this until subscription, so hide() and the navigation run only
            // when ERROR is routed.
            hide()
            findNavController().run { navigate(EnrollmentConfirmSecureKeyDirections.actionToError()) }
        }

    /* Enrollment success screen */
    private fun createSuccessFlow() =
        Completable.fromCallable {
            // Forwards forgotPasswordWorkflow from this screen's args to the success screen as an
            // EnrollmentConfirmedFragmentArgs bundle.
            findNavController().run { with(args) { navigate(R.id.action_enrollmentPinConfirm_to_enrollment_success, EnrollmentConfirmedFragmentArgs(forgotPasswordWorkflow).toBundle()) } }
        }

    /* Reset the navigation state and show the enrollment error screen */
    private fun createTimeoutFlow() =
        Completable.fromCallable {
            // Same pattern as the error flow: hide() first, then navigation to the timeout
            // destination.
            hide()
            findNavController().run { navigate(EnrollmentConfirmSecureKeyDirections.actionToTimeout()) }
        }
}
