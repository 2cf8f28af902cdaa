/*
 * Lets the user type a new six-character secret code on an on-screen keyboard, checks it, and
 * hands an accepted code to the host through NewSecretCodeCallback. onAttach binds the callback,
 * and the code reads the current and new passwords and the last change date from it. A
 * MultiIconView shows one of four statuses: 0 and 1 flip the input's visibility when tapped, while
 * 2 (error) and 3 (valid) are transient, and lastIconStatus holds the visibility status to return
 * to. Pressing validate runs validateNewCode, which either stores the code and goes back or calls
 * showError; the next key press or clear calls resetAfterError. Views are fetched through
 * findCachedView and cached until onDestroyView.
 */
package com.cysanex.bank.profile

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.component.keyboard.KeyboardListener
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.utils.PasswordValidator
import com.cysanex.bank.common.view.CustomPasswordInputView
import com.cysanex.bank.common.view.MultiIconView
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.keyboard.CustomKeyboard
import java.util.Date

class ProfileNewCodeSecretFragment : WorkflowFragment(), KeyboardListener {

    /**
     * Filled lazily by findCachedView and emptied by clearViews, so no view is kept after the view
     * is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Must be implemented by the context the fragment attaches to; its getters feed validation and
     * its setters drive the host's validate button.
     */
    interface NewSecretCodeCallback {
        fun getPassword(): String?
        fun getNewPassword(): String?
        fun getCodeSecret(): String?
        fun getLastUpdateCodeSecret(): Date?
        fun setNewCodeSecretPassword(password: String)
        fun setEnabledValidateButton(isEnabled: Boolean)
        fun setLoadingValidateButton(isLoading: Boolean)
    }

    companion object {

    }

    // Status ids: 0 and 1 toggle the password visibility, 2 is the error state, 3 the valid state
    private var lastIconStatus = 1

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var callback: NewSecretCodeCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callback.setLoadingValidateButton(false)
        callback.setEnabledValidateButton(true)

        (findCachedView(ViewIds.newCodeSecretMultiIconView) as MultiIconView).apply {
            // Tapping status 0 calls resetPassword, which toggles visibility and moves to status
            // 1; tapping status 1 calls clearPassword, which moves back to 0, so taps alternate.
            addItem(MultiIconView.StatusItem(
                0,
                R.drawable.visible_opened_eye_interface_option_off
            ) {
                resetPassword()
            })

            addItem(MultiIconView.StatusItem(
                1,
                R.drawable.visible_opened_eye_interface_option
            ) {
                clearPassword()
            })

            // Error and valid statuses have no tap action.
            addItem(MultiIconView.StatusItem(2, R.drawable.icn_erreur, null))
            addItem(MultiIconView.StatusItem(3, R.drawable.icn_check, null))
        }

        (findCachedView(ViewIds.new_code_secret_conditions_first_text) as TextView).apply {

            val spanText = SpannableStringBuilder(getString(R.string.new_code_secret_container_text_condition_first_text))

            // The string must contain "(" and then ")", because indexOf returns -1 when either is
            // missing; the range runs up to and including the ")".
            spanText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorBlueGreyAlpha)),
                spanText.indexOf("("),
                spanText.indexOf(")") + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            // Colours a second range that starts five characters before the first "11" and ends
            // just after "11)".
            spanText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorBlueGreyAlpha)),
                spanText.indexOf("11") - 5,
                spanText.indexOf("11)") + 3,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            text = spanText
        }
        // No status is set yet, so updateIconStatus also records 1 as lastIconStatus.
        updateIconStatus(1)

        (findCachedView(ViewIds.newCodeSecretPasswordKeyboard) as CustomKeyboard).addKeyboardListener(this)

        setupPasswordInput()
        // Leaves the local validate button disabled until the input reaches six characters.
        setupValidateButton()
    }

    /**
     * Any key leaves an error or valid state and clears the digits.
     */
    override fun onKeyPressed(key: String) {
        resetAfterError()
    }

    override fun onDone() {
    }

    override fun onClear() {
        resetAfterError()
    }

    override fun onAttach(context: Context) {
        super<WorkflowFragment>.onAttach(context)
        // A context that does not implement the callback fails the cast and is reported as
        // IllegalArgumentException.
        callback = try {
            context as NewSecretCodeCallback
        } catch (cause: Throwable) {
            throw IllegalArgumentException(getString(R.string.illegal_argument_exception_instance, "Callback"))
        }
    }

    override val layoutId: Int = R.layout.fragment_profile_new_code_secret

    /*
     * Utils
     */

    fun updateValidateButtonState() {
        val newPassword = (findCachedView(ViewIds.new_code_secret_password_input) as CustomPasswordInputView).text
        val isEnabled = (newPassword.length == 6)
        setValidateEnabled(isEnabled)
    }

    fun setValidateEnabled(isEnabled: Boolean) {
        (findCachedView(ViewIds.newCodeSecretPasswordValidateButton) as ButtonLoader).setEnabled(isEnabled)
    }

    /**
     * Does nothing unless the status is 2 or 3, or when the icon view is missing. It then restores
     * the remembered visibility status and clears the error, and also clears the digits by
     * default.
     */
    fun resetAfterError(clearDigits: Boolean = true) {
        val multiIconView = findCachedView(ViewIds.newCodeSecretMultiIconView) as MultiIconView?
        val currentStatus = multiIconView?.currentStatus

        if (currentStatus?.id == 2 || currentStatus?.id == 3) {
            updateIconStatus(lastIconStatus)

            val passwordView = findCachedView(ViewIds.new_code_secret_password_input) as CustomPasswordInputView
            passwordView.clearError()

            if (clearDigits) passwordView.clearDigits()

        }


    }

    fun setupPasswordInput() {
        // The safe cast skips setup when the input view cannot be found.
        val passwordView = findCachedView(ViewIds.new_code_secret_password_input) as? CustomPasswordInputView

        passwordView?.apply {
            isFocusable = true
            isFocusableInTouchMode = true

            // Each edit removes a shown error and checks the six-character rule again.
            setOnTextChangedListener { _, _ ->
                clearError()
                updateValidateButtonState()
            }

            (findCachedView(ViewIds.newCodeSecretPasswordKeyboard) as CustomKeyboard).addKeyboardListener(this)
        }
    }

    fun setupValidateButton() {
        (findCachedView(ViewIds.newCodeSecretPasswordValidateButton) as ButtonLoader).setOnClickListener { validateNewCode() }
        setValidateEnabled(false)
    }

    fun disableValidateButton() {
        (findCachedView(ViewIds.newCodeSecretPasswordValidateButton) as ButtonLoader).setEnabled(false)
    }

    /**
     * Records the status being left as lastIconStatus unless it is 2 or 3, or records iconId if
     * there is no status yet. For example, from 0, showError stores 0 and shows 2; a key press
     * then restores 0, and lastIconStatus stays 0 because the status being left is 2.
     */
    fun updateIconStatus(iconId: Int, animationCallback: MultiIconView.AnimationCallback? = null) {
        val multiIcon = findCachedView(ViewIds.newCodeSecretMultiIconView) as MultiIconView
        // Error and valid states are transient: remember the last visibility state instead
        if ((multiIcon.currentStatus?.id) != 2 && (multiIcon.currentStatus?.id) != 3) {
            lastIconStatus = ((multiIcon.currentStatus?.id) ?: iconId)
        }
        multiIcon.setStatus(iconId, animationCallback)
    }

    fun resetPassword() {
        val inputPassword = (findCachedView(ViewIds.new_code_secret_password_input) as CustomPasswordInputView)

        inputPassword.toggleVisibility()
        updateIconStatus(1)
    }

    fun clearPassword() {
        val inputPassword = (findCachedView(ViewIds.new_code_secret_password_input)  as CustomPasswordInputView)

        inputPassword.toggleVisibility()
        updateIconStatus(0)
    }

    /**
     * The check for the same password as the current one runs before the validator's result is
     * used, so it takes priority over every validator error.
     */
    fun validateNewCode() {
        val newPassword = (findCachedView(ViewIds.new_code_secret_password_input) as CustomPasswordInputView).text
        val dateLUF = callback.getLastUpdateCodeSecret()
        val codeLUF = callback.getCodeSecret()

        val validation = PasswordValidator.validate(newPassword, dateLUF, codeLUF, callback.getNewPassword())


        if ((findCachedView(ViewIds.new_code_secret_password_input) as CustomPasswordInputView).text == callback.getPassword()?.toString()) {
            showError(getString(R.string.new_code_secret_error_same_password))
            return
        }

        when (validation) {
            // Stores the code on the host and returns to the previous workflow step.
            PasswordValidator.PasswordError.CORRECT -> {
                callback.setNewCodeSecretPassword((findCachedView(ViewIds.new_code_secret_password_input)  as CustomPasswordInputView).text)
                goPrevious()
            }
            PasswordValidator.PasswordError.BASED_ON_BIRTH_DATE -> showError(getString(R.string.new_code_secret_error_based_on_birthday))
            PasswordValidator.PasswordError.NUMBERS_SERIE_FORMAT -> showError(getString(R.string.new_code_secret_error_number_serie_format))
            PasswordValidator.PasswordError.RECURRENCE -> showError(getString(R.string.new_code_secret_error_recurrence))
            else -> showError(validation.label)
        }
    }

    /**
     * Disabling the button forces an edit before the next attempt.
     */
    fun showError(message: String) {
        disableValidateButton()
        (findCachedView(ViewIds.new_code_secret_password_input) as CustomPasswordInputView).showError(message)
        updateIconStatus(2)
    }

    /*
     * Cycle de vie
     */

   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the system soft keyboard hidden; input arrives through the CustomKeyboard
        // listener.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /*
     * Memory Leak Prevent
     */

    fun findCachedView(id: Int): View? {
        // Returns null if the fragment has no view or the id is absent. Null results are not
        // cached, so a later call looks them up again.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
