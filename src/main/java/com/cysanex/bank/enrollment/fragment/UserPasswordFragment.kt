package com.cysanex.bank.enrollment.fragment

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.ScreenTagData
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setFilterTag
import com.cysanex.bank.common.component.keyboard.KeyboardListener
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.utils.PasswordValidator
import com.cysanex.bank.common.view.CustomPasswordInputView
import com.cysanex.bank.common.view.MultiIconView
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.keyboard.CustomKeyboard
import com.cysanex.bank.enrollment.forgottenid.ForgottenIdActivity
import com.cysanex.bank.enrollment.signup.EnrollmentActivity
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Fragment allowing the user to set a password.
 */
open class UserPasswordFragment : WorkflowFragment(),
        KeyboardListener {

    /**
     * Remembers the last eye state (0 or 1) so that hideError can restore it once the error (2) or
     * check (3) icon is cleared.
     */
    private var lastIconStatus: Int = 1

    /**
     * Callback.
     */
    interface Callback {
        /**
         * User's username.
         * @return the username
         */
        fun getUsername(): String?

        /**
         * User's email.
         * @return the email
         */
        fun getEmail(): String?

        /**
         * User's birth date.
         * @return the birth date
         */

        fun getBirthDate(): Date?

        /**
         * Called when the password has been validated.
         * @param password the validated password
         */
        fun onPasswordValidated(password: String?)
    }

    /**
     * The callback.
     */
    lateinit var callback: Callback

    /**
     * Only views that were found are stored. It is emptied in onDestroyView so views from a
     * destroyed layout are never returned.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Timer task used to display the error messages temporarily.
     */
    private var errorTimer: Timer? = null

    override val layoutId: Int
        get() = R.layout.fragment_enrollment_user_password

    internal companion object Companion {
        /**
         * Get new instance of [UserPasswordFragment].
         * @return get [UserPasswordFragment] instance.
         */
        fun create(): UserPasswordFragment {
            return UserPasswordFragment()
        }
    }

    /**
     * Resets the validated password on the callback.
     */
    open fun notifyCancelled() {
        // Null tells the host that no password is currently validated.
        callback.onPasswordValidated(null)
    }

    /**
     * Clear & display elements when the eye-off icon is clicked.
     */
    fun onEyeOffClick(@Suppress("UNUSED_PARAMETER") clickedView: View) {
        clearAndResetIcon()
    }

    /**
     * Clear & display elements when the eye-on icon is clicked.
     */
    fun onEyeOnClick(@Suppress("UNUSED_PARAMETER") clickedView: View) {
        clearAndSetIconOn()
    }

    /**
     * Triggered when the Validate button is clicked.
     */
    fun onValidateClick(@Suppress("UNUSED_PARAMETER") view: View) {
        trackValidation()
        // start process to validate
        validatePassword()
    }

    /**
     * Track the validation.
     */
    open fun trackValidation() {
        setActionTag { val tag = this
            tag.eventCategory = "enrolement"
            tag.eventAction = "valider"
        }
    }

    /**
     * Show the given error on screen.
     * @param errorLabel the label to display
     */
    fun showError(errorLabel: String) {
        // disable the button
        disableValidateButton()
        // show error
        (getCachedView(ViewIds.userPasswordInput) as CustomPasswordInputView).showError(errorLabel)
        // show the red cross
        setIconStatus(2, null)
        // start a new timer to clear the error
        errorTimer?.cancel()
        errorTimer = Timer()
        // TimerTask runs on the Timer thread, so hideError is posted to the UI thread. If the
        // fragment is detached, activity is null and nothing runs.
        errorTimer?.schedule(object: TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    hideError()
                 }
            }
            // 5-second timer
        }, DateUtils.SECOND_IN_MILLIS * 5)
    }

    /**
     * Clear the password and reset the images.
     */
    fun clearAndResetIcon() {
        (getCachedView(ViewIds.userPasswordInput) as CustomPasswordInputView).toggleVisibility()
        setIconStatus(1, null)
    }

    /**
     * Set the Status of the MultiIconView.
     * @param status the status to set
     * @param callback the callback
     */
    fun setIconStatus(status: Int, callback: MultiIconView.AnimationCallback?) {
        // Status is recorded only while an eye state (0/1) is shown. Error and check states are
        // never saved, so restoring never brings back an error icon. With no current status yet,
        // the requested status is stored.
        if ((getCachedView(ViewIds.enrollmentPasswordMultiIconView) as MultiIconView).currentStatus?.id != 3 &&
                (getCachedView(ViewIds.enrollmentPasswordMultiIconView) as MultiIconView).currentStatus?.id != 2) {
            lastIconStatus = (getCachedView(ViewIds.enrollmentPasswordMultiIconView) as MultiIconView).currentStatus?.id ?: status
        }
        (getCachedView(ViewIds.enrollmentPasswordMultiIconView) as MultiIconView).setStatus(status, callback)
    }

    /**
     * Disable the validate button.
     */
    fun disableValidateButton() {
        (getCachedView(ViewIds.enrollmentPasswordValidateButton) as ButtonLoader).isEnabled = false
    }

    /**
     * Clearing dismisses any shown error. That also wipes the digits that caused it.
     */
    override fun onClear() {
        hideError()
    }

    /**
     * Any key press while an error is shown clears the error and the wrong digits before the new
     * key is handled.
     */
    override fun onKeyPressed(key: String) {
        hideError()
    }

    /** The keypad's done key does nothing here: the validate button submits the code. */
    override fun onDone() {}

    /**
     * Validate the user password and display the different error messages.
     */
    open fun validatePassword() {
        val password = (getCachedView(ViewIds.userPasswordInput) as CustomPasswordInputView).text
        val birthDate = callback.getBirthDate()
        val username = callback.getUsername()
        val email = callback.getEmail()
        val passwordState = PasswordValidator.validate(password, birthDate, username, email)
        // Only CORRECT passes the password on and advances. Any other state shows its label as an
        // error.
        if (passwordState === PasswordValidator.PasswordError.CORRECT) {
            callback.onPasswordValidated((getCachedView(ViewIds.userPasswordInput) as CustomPasswordInputView).text)
            goSkip()
        } else {
            showError(passwordState.label)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets any password validated earlier, so coming back to this screen requires validating
        // again.
        notifyCancelled()
        with ((getCachedView(ViewIds.enrollmentPasswordMultiIconView) as MultiIconView)) {
            // These ids are the statuses used by setIconStatus and hideError: 0 eye-off, 1 eye-on,
            // 2 error, 3 check. Error and check have no click action.
            addItem(MultiIconView.StatusItem(0, R.drawable.visible_opened_eye_interface_option_off,
                    View.OnClickListener { this@UserPasswordFragment.onEyeOffClick(it) }))
            addItem(MultiIconView.StatusItem(1, R.drawable.visible_opened_eye_interface_option,
                    View.OnClickListener { this@UserPasswordFragment.onEyeOnClick(it) }))
            addItem(MultiIconView.StatusItem(2, R.drawable.icn_erreur, null))
            addItem(MultiIconView.StatusItem(3, R.drawable.icn_check, null))
        }
        // Starts on the eye-on icon. Since no status exists yet, lastIconStatus also becomes 1.
        setIconStatus(1, null)

        // keyboard
        (getCachedView(ViewIds.enrollmentPasswordKeyboard) as CustomKeyboard).addKeyboardListener(this)
        setupPasswordInput()
        setupValidateButton()
    }

    override fun onAttach(context: Context) {
        super<WorkflowFragment>.onAttach(context)

        // The host activity must implement Callback. Otherwise attaching fails with
        // IllegalArgumentException.
        try {
            callback = context as Callback
        } catch (exception: ClassCastException) {
            throw IllegalArgumentException(getString(R.string.illegal_argument_exception_instance, "UserPasswordFragment.Callback"))
        }
    }

    /**
     * Method called when the password changes.
     */
    open fun onPasswordChanged() {
        // Validation is offered only for exactly 6 digits. 5 or fewer keep the button disabled.
        val validateEnabled = (getCachedView(ViewIds.userPasswordInput) as CustomPasswordInputView).text.length == 6
        setValidateEnabled(validateEnabled)
    }

    /**
     * Enables the validate button.
     * @param enabled TRUE if to enable it, FALSE otherwise
     */
    fun setValidateEnabled(enabled: Boolean) {
        (getCachedView(ViewIds.enrollmentPasswordValidateButton) as ButtonLoader).isEnabled = enabled
    }

    /**
     * Hide the error state and clear user password if @param clearPassword is true
     */
    fun hideError(clearPassword : Boolean = true) {
        // kill the timer
        errorTimer?.cancel()
        // clear the error or correct status if displayed
        val currentStatus = (getCachedView(ViewIds.enrollmentPasswordMultiIconView) as MultiIconView?)?.currentStatus?.id
        // Only an error or check state is undone. During normal typing the digits are left
        // untouched.
        if (currentStatus == 2 ||
                currentStatus == 3) {
            setIconStatus(lastIconStatus, null)

            // clear error
            (getCachedView(ViewIds.userPasswordInput) as CustomPasswordInputView).clearError()

            // clear entered password
            if (clearPassword) {
                (getCachedView(ViewIds.userPasswordInput) as CustomPasswordInputView).clearDigits()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.apply {
            // The system soft keyboard stays hidden because digits come from the CustomKeyboard.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        setFilterTag { val tag = this
            val activity = activity
            // The tracked process follows the host activity type. Any other host counts as
            // forgotten code.
            tag.userProcess = when {
                activity is EnrollmentActivity -> ScreenTagData.UserProcess.ENROLLMENT
                activity is ForgottenIdActivity -> ScreenTagData.UserProcess.FORGOTTEN_ID
                else -> ScreenTagData.UserProcess.FORGOTTEN_CODE
            }
        }
    }

    /**
     * Clear & set the showed eye on when an eye button is clicked
     */
    fun clearAndSetIconOn() {
        (getCachedView(ViewIds.userPasswordInput) as CustomPasswordInputView).toggleVisibility()
        setIconStatus(0, null)
    }

    /**
     * Sets up the validation entry point.
     */
    fun setupValidateButton() {
        with((getCachedView(ViewIds.enrollmentPasswordValidateButton) as ButtonLoader)) {
            setOnClickListener(this@UserPasswordFragment::onValidateClick)
        }
        // Disabled until onPasswordChanged sees 6 digits.
        setValidateEnabled(false)
    }

    /**
     * Sets up the password input field.
     */
    fun setupPasswordInput() {
        val input = getCachedView(ViewIds.userPasswordInput) as CustomPasswordInputView?
        if (input != null) {
            input.run {
                isFocusable = true
                isFocusableInTouchMode = true
                // On every text change, the listener clears the input error and re-evaluates the
                // button state.
                setOnTextChangedListener(PasswordTextChangedListener(this, this@UserPasswordFragment))
            }

            (getCachedView(ViewIds.enrollmentPasswordKeyboard) as CustomKeyboard).addKeyboardListener(input)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        errorTimer?.cancel()
        errorTimer = null
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Ids not yet cached are looked up in the current view. Unfound ids are not cached and are
     * retried next time. Before the view exists, this returns null.
     */
    open fun getCachedView(viewId: Int): View? = viewCache.getOrElse(viewId, {
        val contentView = view
        if (contentView != null) {
            val view = contentView.findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
            view
        } else {
            null
        }
    })
}
