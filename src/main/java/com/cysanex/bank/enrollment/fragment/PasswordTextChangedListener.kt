package com.cysanex.bank.enrollment.fragment

import com.cysanex.bank.common.view.CustomPasswordInputView

/**
 * Text changed listener for password input field.
 * @param passwordInput the password input
 * @param fragment the fragment used to handle password change
 */
class PasswordTextChangedListener(private val passwordInput: CustomPasswordInputView,
                                  private val fragment: UserPasswordFragment) :
        Function2<String, String, Unit> {

    /**
     * Both texts are ignored. The fragment reads the current value from the input itself.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") prevText: String, @Suppress("UNUSED_PARAMETER") text: String) {
        // on update, clear the error
        passwordInput.clearError()
        // call password changed
        fragment.onPasswordChanged()
    }
}
