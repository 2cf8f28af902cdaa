/*
 * Asks for a six-digit password typed on an in-sheet keyboard and checks it by logging in with the
 * current user id. Key presses and text changes clear earlier error states and enable the validate
 * button only for full input. A click starts a login: success hands the password to the host and
 * closes the sheet, while functional errors count wrong attempts and show a message. Any other
 * close counts as a cancel, reported to the host's handler or, without one, by turning biometrics
 * off in the shared view model.
 */
package com.cysanex.bank.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.biometrics.delegate.BiometricAuthentication
import com.cysanex.bank.biometrics.delegate.BiometricAuthenticator
import com.cysanex.bank.business.models.exceptions.CBQConvertigoFunctionalErrorException
import com.cysanex.bank.business.repositories.LoginRepository
import com.cysanex.bank.common.component.keyboard.KeyboardListener
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.utils.PasswordValidator
import com.cysanex.bank.common.view.CustomPasswordInputView
import com.cysanex.bank.common.view.MultiIconView
import com.cysanex.bank.components.keyboard.CustomKeyboard
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.scope.Scope

/**
 * The three handlers exist only as constructor arguments, so a fragment rebuilt by the framework
 * has none; each may be null.
 */
class ProfileBiometricsBottomSheet(
    private val onValidateButtonClick: (() -> Unit)?,
    private val onSuccessListener: ((String) -> Unit)?,
    private val onCancelListener: (() -> Unit)?
) : BottomSheetDialogFragment(), KeyboardListener, BiometricAuthentication {

    /**
     * Fragments need a no-argument constructor to be recreated by the framework; a sheet built
     * this way has null handlers.
     */
    constructor() : this(null, null, null)

    private lateinit var passwordInput: CustomPasswordInputView
    private lateinit var multiIconView: MultiIconView
    private lateinit var keyboard: CustomKeyboard
    private lateinit var validateButton: AppCompatButton
    /**
     * Counts consecutive failed logins with code "2" or "102"; set back to zero on success.
     */
    private var wrongAttempts = 0

    private val viewCache = mutableMapOf<Int, View>()

    private val biometricsDelegate = BiometricAuthenticator()

    /**
     * Must stay declared above the Koin-backed properties below, since Kotlin initializes
     * properties in order and they read the scope at construction.
     */
    private val scopeHolder = ScopeHolder()

    /**
     * Holds login subscriptions; cleared in onDestroyView so no result reaches views that are
     * gone.
     */
    private val disposables = CompositeDisposable()

    // Shared with the host; a sheet made again without handlers cancels through it
    private val biometricsViewModel by scopedSharedViewModel<ProfileViewModel>(getKoinScope())

    // The scope is resolved when the sheet is built, the dependency on first use
    private val loginRepository: LoginRepository by getKoinScope().let { scope -> lazy { scope.get<LoginRepository>() } }
    private val userRetriever: UserRetriever by getKoinScope().let { scope -> lazy { scope.get<UserRetriever>() } }

    // Icon status to restore once an error or check icon is cleared
    private var lastIconStatus = 1

    /**
     * Set to false on a successful login so the dismiss that follows is not reported as a cancel.
     */
    var cancelOnDismiss = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.bottom_sheet_dialog_profile_biometrics,
            container,
            false
        )

        passwordInput = view.findViewById(R.id.bottomSheetPasswordEditText)
        multiIconView = view.findViewById(R.id.bottomSheetMultiIconView)
        keyboard = view.findViewById(R.id.bottomSheetKeyboard)
        validateButton = view.findViewById(R.id.bottomSheetPasswordValidateButton)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet that Android makes again (rotation, restore) has no handlers, and goes away
        if (onSuccessListener == null) dismiss()

        // Status ids: 0 hidden, 1 visible, 2 error, 3 check
        multiIconView.apply {
            addItem(
                MultiIconView.StatusItem(0, R.drawable.visible_opened_eye_interface_option_off, { clearPasswordAndReset() })
            )

            addItem(
                MultiIconView.StatusItem(1, R.drawable.visible_opened_eye_interface_option, { clearPasswordInput() })
            )

            addItem(
                MultiIconView.StatusItem(2, R.drawable.icn_erreur, null)
            )

            addItem(
                MultiIconView.StatusItem(3, R.drawable.icn_check, null)
            )

            setIconStatus(1)
        }

        keyboard.addKeyboardListener(this)

        setupPasswordInput()

        bindValidateButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
        disposables.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // onCancelListener?.invoke() yields Unit, never null, so the view model fallback runs only
        // when no cancel handler was given.
        if (cancelOnDismiss)
            onCancelListener?.invoke() ?: biometricsViewModel.setBiometricEnabled(false)
    }

    /**
     * Any key after an error or check icon restores the earlier icon and wipes both the error and
     * the entered digits.
     */
    override fun onKeyPressed(key: String) {
        resetPasswordInput()
    }

    override fun onClear() {
        resetPasswordInput()
    }

    /**
     * The keyboard's done key submits nothing here; the validate button does.
     */
    override fun onDone() = Unit

    @Throws(LocalizedException::class)
    override fun authenticate() {
        biometricsDelegate.authenticate()
    }

    private fun submitPassword(accountNumber: String, password: String) {
        val disposable = loginRepository.login(accountNumber, password)
            .singleOnIo()
            .singleOnMainThread()
            .doOnSubscribe { setValidateButtonEnabled(false) }
            .doOnSuccess {
                wrongAttempts = 0
                onSuccessListener?.invoke(password)
                cancelOnDismiss = false
                dismiss()
            }
            .doOnError { throwable ->
                if (throwable is CBQConvertigoFunctionalErrorException && (
                            throwable.code == "2" || throwable.code == "102"
                        )
                ) {
                    // Example: the first wrong password gives count 1 and the WRONG label, the
                    // second and third the WRONG_SECOND_TIME label, and from the fourth no new
                    // message is shown. Other errors leave the count unchanged and show nothing.
                    when (++wrongAttempts) {
                        1 -> showPasswordError(PasswordValidator.PasswordError.WRONG.label)
                        2, 3 -> showPasswordError(PasswordValidator.PasswordError.WRONG_SECOND_TIME.label)
                    }
                }
            }
            .doFinally { setValidateButtonEnabled(true) }
            .subscribe({ }, { })

        disposables.add(disposable)
    }

    private fun setValidateButtonEnabled(enabled: Boolean) {
        validateButton.isEnabled = enabled
    }


    /**
     * Does nothing unless the status is 2 (error) or 3 (check); then it restores lastIconStatus,
     * e.g. 1 when the error appeared while the password was visible.
     */
    private fun resetPasswordInput(clearInput: Boolean = true) {
        val current = multiIconView.getCurrentStatus()?.id
        if (current == 2 || current == 3) {
            setIconStatus(lastIconStatus)

            passwordInput.clearError()
            if (clearInput) {
                passwordInput.clearDigits()
            }
        }
    }

    /**
     * Clicking the status-1 icon toggles password visibility and switches to status 0;
     * clearPasswordAndReset does the reverse from status 0.
     */
    private fun clearPasswordInput() {
        passwordInput.toggleVisibility()
        setIconStatus(0)
    }

    private fun bindValidateButton() {
        validateButton.setOnClickListener {
            onValidateButtonClick?.invoke()

            // Read from the application singleton's user data at click time, not when the sheet is
            // built.
            val accountNumber = CarrefourBankApplication.instance.getUserData().userId

            submitPassword(accountNumber, passwordInput.text)
        }
    }

    private fun setupPasswordInput() {
        passwordInput.apply {
            setFocusable(true)
            setFocusableInTouchMode(true)
            setOnFocusChangeListener { }

            setOnTextChangedListener { _, _ ->
                requestFocus()
                clearError()

                // The password has six digits
                setValidateButtonEnabled(text.length == 6)
            }

            // Inside apply, this is the password view, so the keyboard feeds it as well as the
            // sheet registered in onViewCreated.
            keyboard.addKeyboardListener(this)
        }
    }

    private fun showPasswordError(message: String) {
        passwordInput.showError(message)
        // Status 2 is kept out of lastIconStatus by setIconStatus, so a later reset can undo it.
        setIconStatus(2)
    }

    private fun clearPasswordAndReset() {
        passwordInput.toggleVisibility()
        setIconStatus(1)
    }

    /**
     * Records the status being replaced as lastIconStatus unless it is error or check, so those
     * never become the restore target; with no current status the new one is recorded. Example:
     * from 1, setIconStatus(2) stores 1, and a later reset returns to 1.
     */
    private fun setIconStatus(status: Int) {
        multiIconView.apply {
            if (getCurrentStatus()?.id != 3)
                if (getCurrentStatus()?.id != 2)
                    lastIconStatus = getCurrentStatus()?.id ?: status

            setStatus(status, null)
        }
    }

    /**
     * Called during property initialization, before onCreate, so it relies on scopeHolder having
     * been initialized first.
     */
    fun getKoinScope(): Scope = scopeHolder.scope

    companion object {

    }
}
