/*
 * Confirms a newly chosen six-digit secret code, typed on an in-app keyboard, and then moves the
 * workflow on. onAttach binds the host activity as ProfileConfirmCallback. onViewCreated registers
 * four icon states, wires the keyboard to both the input and the fragment, and leaves the validate
 * button disabled until six characters are entered. On validation, a matching code is saved, the
 * SCA user status is fetched, and the outcome picks the previous or next workflow step; a mismatch
 * raises an error state and counts failures. lastIconStatus remembers the visibility state shown
 * before an error or done icon, so typing can restore it.
 */
package com.cysanex.bank.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStoreOwner
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.common.behaviors.BehaviorHost
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.cloudcard.transaction.ScaOperation
import com.cysanex.bank.common.component.keyboard.KeyboardListener
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.store.LocalStore
import com.cysanex.bank.common.utils.PasswordValidator
import com.cysanex.bank.common.view.CustomPasswordInputView
import com.cysanex.bank.common.view.MultiIconView
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.keyboard.CustomKeyboard
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.core.Koin
import java.util.Date

/**
 * The host activity must implement ProfileConfirmCallback, because onAttach rejects any other
 * context.
 */
class ProfileConfirmNewCodeSecretFragment : WorkflowFragment(),
    KeyboardListener,
    BehaviorHost,
    ReactiveBehavior,
    NavigationControllerFactory,
    RouterCallbackBehavior<AuthentFactorPinView>,
    MfaKoinComponent {

    /**
     * Registers three lifecycle observers: the reactive behavior, the navigation controller
     * observer built from the shared view model, and a router callback observer keyed by
     * AuthentFactorPinView's simple class name.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@ProfileConfirmNewCodeSecretFragment.toObserver(),
            this@ProfileConfirmNewCodeSecretFragment.createObserver(this@ProfileConfirmNewCodeSecretFragment, getViewModel()),
            RouterCallbackAwareObserver(
                this@ProfileConfirmNewCodeSecretFragment,
                this@ProfileConfirmNewCodeSecretFragment,
                AuthentFactorPinView::class.java.simpleName
            )
        )
    }

    override fun getKoin(): Koin = super<MfaKoinComponent>.getKoin()

    /**
     * Resolved on first access and shared through the activity's ViewModelStoreOwner, so the
     * activity must be attached by then or the cast throws.
     */
    private val viewModelLazy: AuthentFactorPinViewModel by koinScope.let { scope ->
        lazy {
            scopedSharedViewModel(
                scope,
                AuthentFactorPinViewModel::class,
                null,
                { activity as ViewModelStoreOwner },
                null
            )
        }
    }
    /**
     * SCAService is taken from the koin scope once, on first use, and then reused.
     */
    private val repositoryLazy by koinScope.let { scope ->
        lazy { scope.get<SCAService>(SCAService::class, null, null) }
    }
    /**
     * Written only through the routerCallback setter; reading routerCallback before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: AuthentFactorPinView
    /**
     * Counts mismatched confirmations. It is reset in onCreate and after a successful match, and
     * from 3 onwards each further failure shows the error dialog.
     */
    private var failedAttempts = 0

    // Icon status ids: 0 and 1 toggle digit visibility, 2 is error, 3 is done
    private var lastIconStatus = 1
    /**
     * Assigned in onAttach, which runs before onViewCreated and any validation that use it.
     */
    private lateinit var callback: ProfileConfirmCallback
    /**
     * Holds the validation request so that both onDestroyView and onDestroy can dispose it.
     */
    private var validationDisposable: Disposable? = null
    /**
     * Maps view ids to views of the current hierarchy. It is emptied after onDestroyView so that
     * views from a destroyed layout are never returned.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    private fun getViewModel() = viewModelLazy
    private fun getScaService() = repositoryLazy

    companion object {}

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {

    }

    /**
     * The request is disposed before teardown so its callbacks no longer touch views; the cache is
     * cleared last.
     */
    override fun onDestroyView() {
        validationDisposable?.dispose()
        super.onDestroyView()
        clearViews()
    }

    override val layoutId: Int = R.layout.fragment_profile_confirm_new_code_secret

    override fun clearViews() {
        viewCache.clear()
    }

    // Looks a view up under the fragment's root view and remembers it until the view is destroyed
    fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // When there is no root view or no view with that id, null is returned and nothing is
            // cached, so a later call looks again.
            val root = view ?: return null
            cached = root.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * Backed by the viewModel field, which the router callback observer can replace.
     */
    override var routerCallback: AuthentFactorPinView
        get() = viewModel
        set(value) {
            viewModel = value
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<WorkflowFragment>.onViewCreated(view, savedInstanceState)
        // The callback is used here, so onAttach must have succeeded.
        callback.setLoading(true)
        callback.setButtonsEnabled(true)
        val multiIcon = findCachedView(ViewIds.confirmNewCodeSecretMultiIconView) as MultiIconView
        // Tapping status 0 calls resetPasswordInput, which shows status 1; tapping status 1 calls
        // clearPasswordInput, which shows status 0. The eye icon therefore alternates while
        // toggling visibility. Statuses 2 and 3 have no tap action.
        multiIcon.addItem(
            MultiIconView.StatusItem(
                0,
                R.drawable.visible_opened_eye_interface_option_off
            ) { resetPasswordInput() })
        multiIcon.addItem(
            MultiIconView.StatusItem(
                1,
                R.drawable.visible_opened_eye_interface_option
            ) { clearPasswordInput() })
        multiIcon.addItem(
            MultiIconView.StatusItem(
                2,
                R.drawable.icn_erreur,
                null
            )
        )
        multiIcon.addItem(MultiIconView.StatusItem(3, R.drawable.icn_check, null))
        // Starts on status 1. With no current status yet, setIconStatus also stores 1 in
        // lastIconStatus.
        setIconStatus(1)
        (findCachedView(ViewIds.confirmNewCodeSecretPasswordKeyboard) as CustomKeyboard)
            .addKeyboardListener(this@ProfileConfirmNewCodeSecretFragment)
        // The fragment was added as a keyboard listener above and the input is added inside
        // setupPasswordInput, so both receive key events.
        setupPasswordInput()
        bindValidateButton()
    }


    /**
     * Toggles visibility like clearPasswordInput; the two differ only in the status each one shows
     * afterwards.
     */
    private fun resetPasswordInput() {
        (findCachedView(ViewIds.confirm_new_code_secret_password_input) as CustomPasswordInputView)
            .toggleVisibility()
        setIconStatus(1)
    }

    private fun clearPasswordInput() {
        (findCachedView(ViewIds.confirm_new_code_secret_password_input) as CustomPasswordInputView)
            .toggleVisibility()
        setIconStatus(0)
    }

    private fun bindValidateButton() {
        (findCachedView(ViewIds.confirmNewCodeSecretPasswordValidateButton) as ButtonLoader)
            .setOnClickListener { onValidatePassword() }
        setValidateButtonEnabled(false)
    }

    /**
     * The view is cast as nullable, so a layout without the input skips all of this wiring.
     */
    private fun setupPasswordInput() {
        val input =
            findCachedView(ViewIds.confirm_new_code_secret_password_input) as CustomPasswordInputView?
        input?.let {
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            // Each text change clears any shown error and re-checks the six-character rule for the
            // button.
            it.setOnTextChangedListener { _, _ ->
                it.clearError()
                updateButtonEnabled()
            }
            (findCachedView(ViewIds.confirmNewCodeSecretPasswordKeyboard) as CustomKeyboard)
                .addKeyboardListener(it)
        }
    }

    /**
     * Records the current status as lastIconStatus unless it is error (2) or done (3). Example:
     * status 0 is shown, then showError calls setIconStatus(2), which stores 0. A later
     * setIconStatus(0) from refreshMultiIcon sees 2 and keeps 0.
     */
    private fun setIconStatus(status: Int) {
        val multiIconView = findCachedView(ViewIds.confirmNewCodeSecretMultiIconView) as MultiIconView
        if (multiIconView.currentStatus?.id != 3 &&
            multiIconView.currentStatus?.id != 2
        ) {
            lastIconStatus = multiIconView.currentStatus?.id ?: status
        }
        multiIconView.setStatus(status, null)
    }

    private fun disableValidateButton() {
        (findCachedView(ViewIds.confirmNewCodeSecretPasswordValidateButton) as ButtonLoader).isEnabled = false
    }

    /**
     * Disables validation, shows the message on the input and switches to the error icon.
     */
    private fun showError(error: String) {
        disableValidateButton()
        (findCachedView(ViewIds.confirm_new_code_secret_password_input) as CustomPasswordInputView)
            .showError(error)
        setIconStatus(2)
    }

    private fun onValidatePassword() {
        val inputted = (findCachedView(ViewIds.confirm_new_code_secret_password_input) as CustomPasswordInputView)
            .text
        val textError = PasswordValidator.validate(
            (findCachedView(ViewIds.confirm_new_code_secret_password_input) as CustomPasswordInputView).text,
            callback.lastUpdate,
            callback.getToken(),
            callback.getCode()
        )
        // Both the validator result and an exact match with expectedPassword are required. A null
        // expectedPassword never matches the entered text.
        if (textError == PasswordValidator.PasswordError.CORRECT && inputted == callback.expectedPassword) {
            failedAttempts = 0
            callback.saveNewPassword((findCachedView(ViewIds.confirm_new_code_secret_password_input) as CustomPasswordInputView).text)
            // The session flag and the operation type are written to LocalStore before the status
            // request starts.
            LocalStore.sessionFlag = true

            LocalStore.operationType = ScaOperation.PASSWORD_MODIFICATION.value.toString()

            // Fetches user info on the IO scheduler and handles results on the main thread. The
            // button is disabled while the request runs and re-enabled in doFinally. Success goes
            // to the previous step and any error to the next one. The empty error consumer in
            // subscribe keeps a failed request from being rethrown.
            validationDisposable =
                getScaService().getUserInfo(CarrefourBankApplication.instance.getUserData().userId).singleOnIo()
                    .flatMap {
                        // Only ENROLLED or BLOCKED lead on to the secure-key step. Any other
                        // status throws, which sends the chain to doOnError and so to goNext()
                        // (the error step).
                        when (it.status) {
                            CloudCardStatus.ENROLLED, CloudCardStatus.BLOCKED ->
                                getScaService().startAuthentication()
                            else ->
                                throw Exception()
                        }
                    }
                    .singleOnMainThread()
                    .doOnSubscribe { setValidateButtonEnabled(false) }
                    .doOnError { goNext() }
                    .doOnSuccess { goPrevious() }
                    .doFinally { setValidateButtonEnabled(true) }
                    .subscribe({ }, { })
        } else {
            // Example: on the third mismatch failedAttempts becomes 3 and the dialog is shown, and
            // so again on the fourth. Its back action calls goBack and its cancel finishes the
            // activity. The error message is shown in every case.
            failedAttempts++
            if (failedAttempts >= 3) {
                ProfileCodeSecretErrorDialogFragment(onBack = { goBack() }, onCancel = { requireActivity().finish() })
                    .show(parentFragmentManager, "ProfileCodeSecretErrorDialogFragment")
            }
            showError(PasswordValidator.PasswordError.DIFFERENT_PASSWORD.label)
        }
    }

    /**
     * The button is enabled only at exactly six characters; five or seven leave it disabled.
     */
    private fun updateButtonEnabled() {
        val canValidate = (findCachedView(ViewIds.confirm_new_code_secret_password_input) as CustomPasswordInputView)
            .text.length == 6
        setValidateButtonEnabled(canValidate)
    }

    private fun setValidateButtonEnabled(enable: Boolean) {
        (findCachedView(ViewIds.confirmNewCodeSecretPasswordValidateButton) as ButtonLoader).isEnabled = enable
    }

    /**
     * Any key press takes the icon out of the error or done state and clears the input.
     */
    override fun onKeyPressed(value: String) {
        refreshMultiIcon()
    }

    override fun onDone() {
    }

    /**
     * A host that does not implement the callback causes a ClassCastException, which is rethrown
     * as IllegalArgumentException with a localized message.
     */
    override fun onAttach(context: Context) {
        super<WorkflowFragment>.onAttach(context)
        try {
            callback = context as ProfileConfirmCallback
        } catch (e: Throwable) {
            throw IllegalArgumentException(
                getString(
                    R.string.illegal_argument_exception_instance,
                    "Callback"
                )
            )
        }
    }

    override fun onClear() {
        refreshMultiIcon()
    }

    override fun release() {
        super<ReactiveBehavior>.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the system soft keyboard hidden, since digits come from the in-app CustomKeyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        failedAttempts = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        validationDisposable?.dispose()
    }

    /**
     * Acts only when the error (2) or done (3) icon is shown. It restores lastIconStatus, clears
     * the error, and clears the digits unless clearPassword is false. Every caller here uses the
     * default true.
     */
    private fun refreshMultiIcon(clearPassword: Boolean = true) {
        val multiIconView = findCachedView(ViewIds.confirmNewCodeSecretMultiIconView) as MultiIconView?
        val inputId = multiIconView?.currentStatus?.id
        if (inputId == 2 || inputId == 3) {
            setIconStatus(lastIconStatus)
            (findCachedView(ViewIds.confirm_new_code_secret_password_input) as CustomPasswordInputView)
                .let { input ->
                    input.clearError()
                    if (clearPassword) input.clearDigits()
                }
        }
    }

    /**
     * Contract the host activity supplies: the code to match, the inputs passed to
     * PasswordValidator, and the loading, button and save hooks.
     */
    interface ProfileConfirmCallback {
        /**
         * The code the user must re-enter; when it is null, validation always fails.
         */
        val expectedPassword: String?

        fun getToken(): String?

        fun getCode(): String?

        fun setLoading(loading: Boolean)

        /**
         * Passed to PasswordValidator.validate together with the token and code.
         */
        val lastUpdate: Date?

        fun setButtonsEnabled(enabled: Boolean)

        /**
         * Receives the confirmed text only after both validation checks have passed.
         */
        fun saveNewPassword(password: String)
    }
}
