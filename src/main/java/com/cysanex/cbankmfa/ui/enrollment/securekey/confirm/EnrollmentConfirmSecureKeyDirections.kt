/*
 * Builds the navigation actions that leave the secure-key confirmation screen, one to the timeout
 * destination and one to the error destination, as ActionOnlyNavDirections with no arguments.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey.confirm

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysanex.cbankmfa.R

class EnrollmentConfirmSecureKeyDirections {
    companion object Companion {
        fun actionToTimeout(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.action_enrollmentPinConfirm_to_enrollment_timeout,
            )
        }

        fun actionToError(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.action_enrollmentPinConfirm_to_enrollment_error,
            )
        }
    }
}
