/*
 * Builds the NavDirections the phone-check screen uses to go to the SMS OTP, blocked, error or
 * phone-edit destinations. The two data classes pack their values into a Bundle under "type" and
 * "isPopinNotActive" only when the navigation library reads their arguments. The error and edit
 * routes carry no arguments and use ActionOnlyNavDirections. The private constructor keeps the
 * outer class from being created, so the companion functions are the only entry points.
 */
package com.cysanex.cbankmfa.ui.enrollment.phone.check

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.models.AuthentificationType
import java.io.Serializable

class EnrollmentPhoneCheckFragmentDirections private constructor() {
    data class ActionPhoneCheckFragmentToEnrollmentSmsOtp(
        val type: AuthentificationType = AuthentificationType.ENROLLMENT,
        val isPopinNotActive: Boolean = false
    ) : NavDirections {
        /**
         * Resolved from IdResources each time it is read. It must match an action defined from the
         * phone-check destination.
         */
        override val actionId: Int
            get() = IdResources.action_phoneCheckFragment_to_enrollmentSmsOtp

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(AuthentificationType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AuthentificationType::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                }
                // The flag is always written, so the receiving screen gets the explicit value and
                // not its own default.
                result.putBoolean("isPopinNotActive", this.isPopinNotActive)
                return result
            }
    }

    /**
     * Carries only the authentication type. No popin flag reaches the blocked destination.
     */
    data class ActionPhoneCheckFragmentToEnrollmentBlocked(
        val type: AuthentificationType = AuthentificationType.ENROLLMENT
    ) : NavDirections {
        override val actionId: Int
            get() = IdResources.action_phoneCheckFragment_to_enrollment_blocked

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AuthentificationType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AuthentificationType::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                }
                // Only "type" can be present in this bundle.
                return result
            }
    }

    companion object {
        /**
         * These factories take every argument explicitly, so the data-class defaults apply only
         * when a class is built directly.
         */
        fun actionToEnrollmentSmsOtp(
            type: AuthentificationType,
            isPopinNotActive: Boolean
        ): NavDirections = ActionPhoneCheckFragmentToEnrollmentSmsOtp(type, isPopinNotActive)

        fun actionToEnrollmentBlocked(type: AuthentificationType):
                NavDirections = ActionPhoneCheckFragmentToEnrollmentBlocked(type)

        /**
         * The error destination receives an empty argument set.
         */
        fun actionToEnrollmentError(): NavDirections =
            ActionOnlyNavDirections(IdResources.action_phoneCheck_to_enrollmentError)

        fun actionToPhoneEdit(): NavDirections =
            ActionOnlyNavDirections(IdResources.action_phoneCheck_to_phoneEdit)
    }
}
