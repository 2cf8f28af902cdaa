/*
 * A fragment that asks for the current six-digit secret code on a custom keyboard, checks it
 * through the login repository and counts rejected attempts. The host activity must implement
 * PasswordCallback. The token and password sent on validation come from that callback, and the
 * callback is also told about each typed change. The validate button runs the login off the main
 * thread, handles the result on the main thread, and either returns, shows an error, logs out or
 * moves on. The icon view has four states: 0 and 1 toggle visibility, 2 marks an error and 3 a
 * check. lastIconStatus remembers the visibility state so that the next key press or clear can
 * restore it.
 */
package com.cysanex.bank.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.business.models.exceptions.CBQConvertigoFunctionalErrorException
import com.cysanex.bank.business.repositories.LoginRepository
import com.cysanex.bank.common.component.keyboard.KeyboardListener
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.utils.PasswordValidator.PasswordError
import com.cysanex.bank.common.view.CustomPasswordInputView
import com.cysanex.bank.common.view.MultiIconView
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.keyboard.CustomKeyboard
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.scope.Scope

class ProfileCurrentCodeSecretFragment : WorkflowFragment(), KeyboardListener {

    init {
        ScopeHolder()
    }

    /**
     * Rejected code count: set to zero in onCreate and after a successful login, and the third
     * rejection logs the user out.
     */
    private var wrongAttempts = 0
    /**
     * Last visibility icon id (0 or 1) shown before an error or check icon, restored by
     * refreshPasswordInput; starts as 1.
     */
    private var lastIconStatus: Int = 1
    private val repository: LoginRepository by getKoinScope().inject()
    /**
     * Holds the login subscription, and clearing it disposes a pending call so its callbacks,
     * which use requireView, stop running once the view is gone.
     */
    private val disposables = CompositeDisposable()
    private val logoutDelegate: LogoutImplDelegate by getKoinScope().inject()

    companion object {
        const val CODE_SECRET_LENGTH = 6
    }

    override val layoutId: Int
        get() = R.layout.fragment_profile_current_code_secret

    @JvmName("fragmentKoinScope")
    fun getKoinScope(): Scope = koinScope

    /**
     * The host activity must implement this contract, because onAttach casts the context to it.
     */
    interface PasswordCallback {
        fun getToken(): String?
        fun setLoading(value: Boolean)
        fun getPassword(): String?
        fun setButtonsEnabled(enabled: Boolean)
        fun onCodeValidated(code: String)
    }

    private lateinit var callback: PasswordCallback

    override fun onAttach(context: Context) {
        super<WorkflowFragment>.onAttach(context)
        try {
            // A context that does not implement PasswordCallback makes the cast fail, and that
            // failure is rethrown as IllegalArgumentException.
            callback = context as PasswordCallback
        } catch (e: Throwable) {
            throw IllegalArgumentException(getString(R.string.illegal_argument_exception_instance, "Callback"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        wrongAttempts = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        callback.setLoading(true)
        callback.setButtonsEnabled(true)

        val multiIconView = view.findViewById<MultiIconView>(ViewIds.currentCodeSecretMultiIconView)
        multiIconView.addItem(
            MultiIconView.StatusItem(0, R.drawable.visible_opened_eye_interface_option_off, { resetToHidden() })
        )
        multiIconView.addItem(
            MultiIconView.StatusItem(1, R.drawable.visible_opened_eye_interface_option, { resetToVisible() })
        )
        multiIconView.addItem(
            MultiIconView.StatusItem(2, R.drawable.icn_erreur, null)
        )
        multiIconView.addItem(
            MultiIconView.StatusItem(3, R.drawable.icn_check, null)
        )
        // Starts in the hidden state, status 1.
        setIconStatus(1)
        view.findViewById<CustomKeyboard>(ViewIds.currentCodeSecretPasswordKeyboard)
            .addKeyboardListener(this)

        setupPasswordInput()
        setupValidateButton()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    private fun setupPasswordInput() {
        val passwordInput = requireView().findViewById<CustomPasswordInputView>(ViewIds.current_code_secret_password_input)
        passwordInput?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // Each change clears the error and enables the button only at exactly six characters,
            // so 5 digits leave it disabled and 6 enable it.
            setOnTextChangedListener { _, _ ->
                clearError()
                setValidateButtonEnabled(text.length == CODE_SECRET_LENGTH)
                callback.onCodeValidated(text)
            }
            // Inside apply, this is the password input view, so the input view itself is
            // registered on the keyboard, in addition to the fragment.
            requireView().findViewById<CustomKeyboard>(ViewIds.currentCodeSecretPasswordKeyboard)
                .addKeyboardListener(this)
        }
    }

    override fun onClear() = refreshPasswordInput()

    override fun onDone() {
    }

    private fun setupValidateButton() {
        requireView().findViewById<ButtonLoader>(ViewIds.currentCodeSecretPasswordValidateButton)
            .apply {
                setOnClickListener {
                    // If the callback has no token or no password, the click does nothing.
                    val token = callback.getToken() ?: return@setOnClickListener
                    val password = callback.getPassword() ?: return@setOnClickListener
                    validatePassword(token, password)
                }
            }
        // The button stays disabled until the text listener sees six characters.
        setValidateButtonEnabled(false)
    }

    private fun validatePassword(token: String, password: String) {
        disposables.add(

            repository.login(token, password)
                .singleOnIo()
                .singleOnMainThread()
                .doOnSubscribe {
                    setValidateButtonEnabled(false)
                }
                .doOnSuccess {
                    wrongAttempts = 0
                    callback.onCodeValidated(password)
                    goPrevious()
                }
                .doOnError { error ->
                    if (error is CBQConvertigoFunctionalErrorException &&
                        (error.code == "2" || error.code == "102")
                    ) {
                        wrongAttempts += 1
                        // First rejection shows WRONG, second WRONG_SECOND_TIME, third logs out. A
                        // count above 3 matches no branch.
                        when (wrongAttempts) {
                            1 -> showError(PasswordError.WRONG.label)
                            2 -> showError(PasswordError.WRONG_SECOND_TIME.label)
                            3 -> logoutDelegate.logout(requireActivity() as AppCompatActivity)
                        }
                    } else {
                        goNext()
                    }
                }
                .doFinally {
                    // Runs after the success or error handling, so the button ends enabled even
                    // after showError disabled it.
                    setValidateButtonEnabled(true)
                }
                .subscribe({ }, { }))
    }

    /**
     * Restores the last icon status and clears the password input error after an error or success state
     */
    private fun refreshPasswordInput(shouldDelete: Boolean = true) {
        // Acts only while the error (2) or check (3) icon is shown, so ordinary typing leaves the
        // input untouched.
        if (view?.findViewById<MultiIconView>(ViewIds.currentCodeSecretMultiIconView)?.currentStatus?.id == 2 ||
            view?.findViewById<MultiIconView>(ViewIds.currentCodeSecretMultiIconView)?.currentStatus?.id == 3
        ) {
            setIconStatus(lastIconStatus)
            requireView().findViewById<CustomPasswordInputView>(ViewIds.current_code_secret_password_input)
                .clearError()
            // The default is true, so the first key press or clear after an error also wipes the
            // entered digits.
            if (shouldDelete) {
                requireView().findViewById<CustomPasswordInputView>(ViewIds.current_code_secret_password_input)
                    .clearDigits()
            }
        }
    }

    /**
     * Any key press after an error or check resets the field before the next attempt.
     */
    override fun onKeyPressed(key: String) = refreshPasswordInput()

    private fun showError(error: String) {
        disableValidateButton()
        requireView().findViewById<CustomPasswordInputView>(ViewIds.current_code_secret_password_input)
            .showError(error)
        setIconStatus(2)
    }

    private fun setValidateButtonEnabled(isEnabled: Boolean) {
        requireView().findViewById<ButtonLoader>(ViewIds.currentCodeSecretPasswordValidateButton)
            .isEnabled = isEnabled
    }

    private fun disableValidateButton() = setValidateButtonEnabled(false)

    /**
     * Example: with icon 1 showing, setIconStatus(2) stores 1. A later setIconStatus(1) sees 2
     * showing and keeps lastIconStatus at 1. With no current status, the requested id is stored.
     */
    private fun setIconStatus(statusId: Int) {
        val multiIconView = requireView().findViewById<MultiIconView>(ViewIds.currentCodeSecretMultiIconView)
        val currentStatusId = multiIconView.currentStatus
        if (currentStatusId?.id != 3 && currentStatusId?.id != 2) {
            lastIconStatus = multiIconView.currentStatus?.id ?: statusId
        }
        multiIconView.setStatus(statusId, null)
    }

    /**
     * Action of status item 1. It flips the input visibility and switches the icon to 0, whose
     * action flips it back.
     */
    private fun resetToVisible() {
        requireView().findViewById<CustomPasswordInputView>(ViewIds.current_code_secret_password_input)
            .toggleVisibility()
        setIconStatus(0)
    }

    private fun resetToHidden() {
        requireView().findViewById<CustomPasswordInputView>(ViewIds.current_code_secret_password_input)
            .toggleVisibility()
        setIconStatus(1)
    }
}
