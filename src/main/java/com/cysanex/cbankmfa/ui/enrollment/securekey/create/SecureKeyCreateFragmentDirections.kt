/*
 * Builds the navigation directions from the create screen to the confirm screen, carrying the
 * chosen password and a workflow flag. Because the constructor and the action class are private,
 * callers get a NavDirections only through the companion factory.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey.create

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cysanex.cbankmfa.R

class SecureKeyCreateFragmentDirections private constructor() {
    private data class ActionEnrollmentSecureKeyCreateToEnrollmentSecureKeyConfirm(
        val passwordInput: String,
        val forgotPasswordWorkflow: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_enrollmentSecureKeyCreate_to_enrollmentSecureKeyConfirm

        override val arguments: Bundle get() {
            // A new Bundle is built on every read, with the keys passwordInput and
            // forgotPasswordWorkflow.
            val result = Bundle()
            result.putString("passwordInput", this.passwordInput)
            result.putBoolean("forgotPasswordWorkflow", this.forgotPasswordWorkflow)
            return result
        }
    }

    companion object {
        fun actionToEnrollmentSecureKeyConfirm(
            passwordInput: String,
            forgotPasswordWorkflow: Boolean
        ): NavDirections =
            ActionEnrollmentSecureKeyCreateToEnrollmentSecureKeyConfirm(passwordInput, forgotPasswordWorkflow)
    }
}
