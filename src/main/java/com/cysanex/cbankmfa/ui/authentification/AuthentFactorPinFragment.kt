/*
 * Runs a secure-key (PIN) entry screen: the custom keyboard feeds the password input,
 * CodePinViewModel receives each entered code and submits it, and the fragment reacts to the view
 * model's streams to enable the validate button, show attempt warnings and navigate.
 * attachDisposable first copies the navigation arguments into the view model, then subscribes
 * every UI and navigation stream into one CompositeDisposable, so those arguments are set before
 * any stream is observed. Submit states on viewModel.state choose the next step: router callbacks
 * for success or unavailability, and navigation graphs for blocked or timeout. A blocked
 * code-secret flow goes through completionSubject, which returnFailureWithoutScreen turns into
 * routerCallback.onTimeout.
 */
package com.cysanex.cbankmfa.ui.authentification

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.subscribeObservable
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.iconview.StatusIconView
import com.cysanex.bank.components.keyboard.CustomKeyboard
import com.cysanex.bank.components.passwordinput.PasswordInputView
import com.cysanex.bank.components.textview.FontTextView
import com.cysanex.bank.powertagcomponents.clickLoaderAndTrack
import com.cysanex.bank.powertagcomponents.trackTextViewClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.combineLatest

/**
 * Screen for the secure key step, tagged under AUTHENTICATION_SECURE_KEY. Its lifecycle
 * behaviours, its reactive subscriptions and its router callback work together on the two shared
 * view models declared below.
 */
class AuthentFactorPinFragment :
    MfaBaseFragment(HitTag.AUTHENTICATION_SECURE_KEY),
    ReactiveBehavior,
    RouterCallbackBehavior<AuthentFactorPinView>,
    NavigationControllerFactory {

    /**
     * attachDisposable reads rgpdMode, transactionMode, showForgottenPassword and isFromCodeSecret
     * from these arguments.
     */
    private val navArgs: com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinFragmentArgs by navArgs()

    /**
     * Supplies the isCodeValid, isSubmitting and isRgpdAccepted flags that decide where a blocked
     * or timed-out submission navigates.
     */
    private val authViewModel: AuthentFactorPinViewModel by scopedSharedViewModel()

    /**
     * Holds the code entry state, and every stream this fragment subscribes to comes from it, so
     * it must be configured in attachDisposable before those subscriptions are made.
     */
    private val viewModel: CodePinViewModel by scopedSharedViewModel()

    /**
     * Read by finishActivity and by the success, timeout and unavailable paths, so it must be
     * assigned before any of them runs.
     */
    override lateinit var routerCallback: AuthentFactorPinView

    /**
     * Three observers are registered: the reactive one from toObserver, one built by
     * createObserver with authViewModel, and a RouterCallbackAwareObserver keyed by the
     * AuthentFactorPinView simple name.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(this@AuthentFactorPinFragment, authViewModel),
            RouterCallbackAwareObserver(
                this@AuthentFactorPinFragment,
                this@AuthentFactorPinFragment,
                AuthentFactorPinView::class.java.simpleName
            )
        )
    }

    override fun finishActivity() {
        // Finishing only forwards the screen tag through the router callback. This method does not
        // finish the activity itself.
        routerCallback.sendTag(taggage)
    }

    override val layoutId: Int get() {
        return R.layout.authentification_secure_key
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so that view is non-null, because setupViews dereferences view with
        // !!.
        setupViews()
        setupToolbar(isToolbarEnabled)
    }

    private fun loaderClickBindings(): Observable<Boolean> {
        val validateButton = view!!.findViewById<ButtonLoader>(R.id.validate_button)
        // The click is tracked with taggage, and submitCode's emitted items are dropped with
        // ignoreElements, so clickLoaderAndTrack only receives its completion or error.
        return validateButton.clickLoaderAndTrack(taggage) {
            viewModel.submitCode()
                .ignoreElements()
        }
    }

    // Switches the title and the subtitle between the code secret and the secure key wording
    private fun isFromCodeSecret(viewModel: CodePinViewModel): Flowable<Boolean> {
        // doAfterNext applies the wording after downstream has received each value. With true, the
        // subtitle is hidden and the title takes the validate wording; with false, the subtitle
        // shows and the title takes the secure key subtitle wording.
        return viewModel.loadingState.doAfterNext { isFromCodeSecret ->
            view!!.findViewById<FontTextView>(R.id.subtitle).isVisible = !isFromCodeSecret
            view!!.findViewById<FontTextView>(R.id.title).text = if (isFromCodeSecret) {
                getString(R.string.validate_cle_secure_title)
            } else {
                getString(R.string.sca_authentification_secure_key_subtitle)
            }
        }
    }

    // Shows and tags the error message matching the submit state, if any
    private fun onSubmitResult(submitState: SubmitState, isFromCodeSecret: Boolean) {
        // The order of the branches matters: each code-secret variant is tested before its plain
        // variant. For example, LASTTRYING with isFromCodeSecret=false skips the first LASTTRYING
        // branch and gives sca_authentification_secure_key_last_trying. BLOCKED ignores the flag,
        // and any other state yields null.
        val libelleStringRes = when {
            submitState == SubmitState.BLOCKED -> {
                R.string.sca_authentification_secure_key_exhausted_attempts
            }
            submitState == SubmitState.LASTTRYING && isFromCodeSecret -> {
                R.string.sca_authentification_code_secret_secure_key_last_trying
            }
            submitState == SubmitState.LASTTRYING -> {
                R.string.sca_authentification_secure_key_last_trying
            }
            submitState == SubmitState.ERROR && isFromCodeSecret -> {
                R.string.sca_authentification_code_secret_secure_key_incorrect_code
            }
            submitState == SubmitState.ERROR -> {
                R.string.sca_authentification_secure_key_incorrect_code
            }
            else -> {
                null
            }
        }

        // A null resource skips everything below, so states without a message leave the current
        // error and the eye icon untouched.
        libelleStringRes?.let {
            requireContext().getString(it)
        }?.let { errorText ->
            view!!.findViewById<PasswordInputView>(R.id.userPasswordInput)
                .showError(errorText, 0)
            // BLOCKED shows its message, but tagSecureKeyError maps it to no HitTag, so only
            // LASTTRYING and ERROR are tagged.
            tagSecureKeyError(errorText, submitState)
            view!!.findViewById<ImageView>(R.id.showPasswordImageView)
                .isVisible = false
        }
    }

    private fun handleButtonForgottenCodeClick(viewModel: CodePinViewModel): Completable {
        val forgottPin = view!!.findViewById<TextView>(R.id.forgotten_password)
        // flatMapCompletable starts one navigation for each tracked click, and earlier navigations
        // are not cancelled.
        return forgottPin
            .trackTextViewClicks(taggage)
            .flatMapCompletable { forgottenCodeNavigation(viewModel) }
    }

    private fun setupViews() {
        configurePasswordInput(viewModel)
        setupKeyboard()
        val showPasswordImage = view!!.findViewById<ImageView>(R.id.showPasswordImageView)
        showPasswordImage.setOnClickListener {
            viewModel.toggleVisibility()
        }
    }

    private fun forgottenCodeNavigation(viewModel: CodePinViewModel): Completable {
        // fromCallable defers the navigation until subscription, so each click navigates once.
        return Completable.fromCallable {
            findNavController().navigate(
                R.id.action_authentFactorPinFragment_to_forgotten_code_graph,
                bundleOf("isToolbarEnabled" to isToolbarEnabled)
            )
        }
    }

    private fun onOptionsNavigation(viewModel: CodePinViewModel) {
        // Worked case: isCodeValid=false, isSubmitting=true and isRgpdAccepted=true reach the
        // second branch and open the forgotten-id-blocked graph. With isRgpdAccepted=false, the
        // result depends on isCodeSecret alone.
        val isCodeValid = authViewModel.isCodeValid
        val isSubmitting = authViewModel.isSubmitting
        val isRgpdAccepted = authViewModel.isRgpdAccepted

        when {
            isCodeValid && isRgpdAccepted -> findNavController().navigate(
                R.id.action_authentFactorPinFragment_to_forgotten_id_blocked_graph,
                bundleOf("isToolbarEnabled" to isToolbarEnabled)
            )
            isSubmitting && isRgpdAccepted -> findNavController().navigate(
                R.id.action_authentFactorPinFragment_to_forgotten_id_blocked_graph,
                bundleOf("isToolbarEnabled" to isToolbarEnabled)
            )
            // No screen is opened here. Emitting on completionSubject lets
            // returnFailureWithoutScreen report through routerCallback.onTimeout.
            viewModel.isCodeSecret -> viewModel
                .completionSubject
                .onNext(Unit)
            else -> findNavController().navigate(
                R.id.action_authentFactorPinFragment_to_authentification_blocked_graph,
                bundleOf("isToolbarEnabled" to isToolbarEnabled)
            )
        }
    }

    private fun configurePasswordInput(viewModel: CodePinViewModel) {
        val passwordInput = view!!.findViewById<PasswordInputView>(R.id.userPasswordInput)
        passwordInput.apply {
            this.isFocusable = true
            this.isFocusableInTouchMode = true
            // Each change forwards the code, then clears any previous error and aside icon. The
            // eye icon is shown again only when the current buttonEnabled value is exactly false,
            // so a null value leaves it as it is.
            setOnTextChangedListener { _, password ->
                viewModel.onCodeEntered(password)
                passwordInput.hideError()
                passwordInput.hideAsideIcon()
                if (viewModel.buttonEnabled.value == false) {
                    view!!.findViewById<ImageView>(R.id.showPasswordImageView)
                        .isVisible = true
                }
            }
            // Registers the error icon under status 0, which onSubmitResult passes to showError.
            iconAsideView.addStatus(
                StatusIconView.IconStatus(
                    0,
                    R.drawable.drawable_error_sms_otp,
                    null
                )
            )
        }
    }

    private fun manageNavigation(viewModel: CodePinViewModel): Completable {
        // States not listed complete without navigating. SERVICE_UNAVAILABLE reports through
        // routerCallback.onTimeout, the same as a failure without screen.
        // The states come on the thread of the check that gave them: navigate on the main thread.
        return viewModel.state.flowableOnMainThread().switchMapCompletable {
            when (it.response) {
                SubmitState.BLOCKED -> blockedNavigation(viewModel)
                SubmitState.SUCCESS -> successNavigation()
                SubmitState.TIMEOUT -> timeoutNavigation(viewModel)
                SubmitState.SERVICE_UNAVAILABLE -> serviceUnavailableNavigation()
                else -> Completable.complete()
            }
        }
    }

    private fun blockedNavigation(viewModel: CodePinViewModel): Completable {
        // Deferred, so the branching reads the view model flags at the moment the BLOCKED state is
        // handled rather than at stream assembly.
        return Completable.fromCallable {
            onOptionsNavigation(viewModel)
        }
    }

    // Every case leads to the expired session screen
    private fun timeoutNavigation(viewModel: CodePinViewModel): Completable {
        return Completable.fromCallable {
            when {
                authViewModel.isCodeValid -> findNavController().navigate(
                    R.id.action_authentFactorPinFragment_to_expired_session_secure_key_graph,
                    bundleOf("isToolbarEnabled" to isToolbarEnabled)
                )
                viewModel.transactionMode -> findNavController().navigate(
                    R.id.action_authentFactorPinFragment_to_expired_session_secure_key_graph,
                    bundleOf("isToolbarEnabled" to isToolbarEnabled)
                )
                else -> findNavController().navigate(
                    R.id.action_authentFactorPinFragment_to_expired_session_secure_key_graph,
                    bundleOf("isToolbarEnabled" to isToolbarEnabled)
                )
            }
        }
    }

    private fun returnFailureWithoutScreen(viewModel: CodePinViewModel): Completable {
        // flatMapCompletable subscribes to onTimeout for each emission, so every blocked
        // code-secret event reports once.
        return viewModel.completionSubject
            .flatMapCompletable {
                routerCallback
                    .onTimeout
            }
    }

    private fun serviceUnavailableNavigation(): Completable {
        return routerCallback
            .onTimeout
    }

    private fun successNavigation(): Completable {
        return routerCallback
            .onSuccess
    }

    /**
     * Both flags are set together, so an enabled button is always drawn activated.
     */
    private fun updateValidateButton(isBtnEnabled: Boolean) {
        view!!.findViewById<ButtonLoader>(R.id.validate_button).apply {
            isEnabled = isBtnEnabled
            isActivated = isBtnEnabled
        }
    }

    private fun refreshValidationButton(viewModel: CodePinViewModel): Flowable<Boolean> {
        // startWith(false) on both sources lets combineLatest emit at once, so the button starts
        // disabled. Example: blocked=false and codeValid=true give true; blocked=true gives false
        // whatever the code is.
        return viewModel
            .blocked
            .startWith(false)
            .combineLatest(viewModel.codeValid.startWith(false))
            .flowableOnMainThread()
            .map { (isBlocked, isValid) ->
                !isBlocked && isValid
            }
            .doOnNext { isButtonEnabled -> updateValidateButton(isButtonEnabled) }
    }

    private fun showHidePassword(
        viewModel: CodePinViewModel
    ): Flowable<Boolean> {
        // A null toggle value is treated as hidden, through the == true checks.
        return viewModel
            .toggleSubject
            .doOnNext {
                view!!.findViewById<ImageView>(R.id.showPasswordImageView).setImageResource(
                    if (it == true) {
                        R.drawable.ic_visible_opened_eye_interface_option_off
                    } else {
                        R.drawable.ic_visible_opened_eye_interface_option
                    }
                )
                val passwordInput = view!!.findViewById<PasswordInputView>(R.id.userPasswordInput)
                // The mode is toggled only when it differs from the requested visibility, so a
                // repeated value does not flip the input back.
                if (passwordInput.isPasswordVisible() != (it == true)) {
                    passwordInput.toggleMode()
                }
            }
    }

    private fun setupKeyboard() {
        // Clearing first keeps the password input registered once on this keyboard, even if this
        // method runs again.
        view?.findViewById<CustomKeyboard>(
            R.id.authentificationPasswordKeyboard
        )?.clearKeyboardListeners()
        view?.findViewById<CustomKeyboard>(
            R.id.authentificationPasswordKeyboard
        )?.addKeyboardListener(
            view!!.findViewById<PasswordInputView>(R.id.userPasswordInput)
        )
    }

    private fun hidePasswordError(isSumItting: Boolean) {
        view!!.findViewById<PasswordInputView>(R.id.userPasswordInput).hideError()
    }

    private fun goToClientSpace(viewModel: CodePinViewModel): Flowable<Boolean> {
        // Any emission, true or false, clears the input error on the main thread.
        return viewModel
            .submitting
            .flowableOnMainThread()
            .doOnNext { isSumItting -> hidePasswordError(isSumItting) }
    }

    private fun displayWarningMessage(viewModel: CodePinViewModel): Flowable<Pair<SubmitState, Boolean>> {
        // combineLatest waits until both sources have emitted, then re-runs onSubmitResult when
        // either changes, so a new loadingState shows the last warning again in the matching
        // wording.
        return viewModel
            .tryingWarning
            .combineLatest(viewModel.loadingState)
            .flowableOnMainThread()
            .doOnNext { (submitState, isFroCodeSecret) ->
                onSubmitResult(submitState, isFroCodeSecret)
            }
    }

    private fun showForgottenPassword(viewModel: CodePinViewModel): Flowable<Boolean> {
        // The forgotten-code link and the eye icon are kept mutually exclusive: true shows the
        // link, and false or null shows the eye.
        return viewModel.buttonEnabled
            .doOnNext {
                val forgottenPassword = view!!.findViewById<TextView>(R.id.forgotten_password)
                forgottenPassword.isVisible = it == true
                val showPasswordImage = view!!.findViewById<ImageView>(R.id.showPasswordImageView)
                showPasswordImage.isVisible = it != true
            }
    }

    private fun popBackStackWithId(viewModel: CodePinViewModel): Flowable<Int> {
        return viewModel
            .attemptsSubject
            .doOnNext {
                // Inclusive pop: the destination with the emitted id is removed along with
                // everything above it.
                findNavController().popBackStack(it, true)
            }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // These assignments and updateButtonStates come before the subscriptions, so the first
        // values the streams deliver already reflect the navigation arguments.
        viewModel.isCodeSecret = navArgs.rgpdMode
        viewModel.transactionMode = navArgs.transactionMode
        viewModel.updateButtonStates(navArgs.showForgottenPassword, navArgs.isFromCodeSecret)
        compositeDisposable.addAll(
            displayWarningMessage(viewModel)
                .subscribeFlowable(),
            loaderClickBindings()
                .subscribeObservable(),
            refreshValidationButton(viewModel)
                .subscribeFlowable(),
            showHidePassword(viewModel)
                .subscribeFlowable(),
            goToClientSpace(viewModel)
                .subscribeFlowable(),
            handleButtonForgottenCodeClick(viewModel)
                .subscribeCompletable(),
            manageNavigation(viewModel)
                .subscribeCompletable(),
            popBackStackWithId(viewModel)
                .subscribeFlowable(),
            returnFailureWithoutScreen(viewModel)
                .subscribeCompletable(),
            showForgottenPassword(viewModel)
                .subscribeFlowable(),
            isFromCodeSecret(viewModel)
                .subscribeFlowable()
        )
    }

    /**
     * Besides returning the HitTag, it sets it as the tag's screen, then tags the screen and the
     * error text, in that order, for LASTTRYING and ERROR only.
     */
    private fun tagSecureKeyError(errorMessage: String, submitState: SubmitState): HitTag? {
        return when (submitState) {
            SubmitState.LASTTRYING -> HitTag.AUTHENTICATION_SECURE_KEY_INVALID_ONE_ATTEMPT_LEFT
            SubmitState.ERROR -> HitTag.AUTHENTICATION_SECURE_KEY_INVALID
            else -> null
        }.also { hitTag ->
            if (hitTag != null) {
                taggage.screen = hitTag
                taggage.tagScreen()
                taggage.tagErrorInput(errorMessage)
            }
        }
    }
}
