/*
 * Builds the navigation actions that leave the SMS enrollment screen. The error and secure-key
 * actions carry no arguments. The blocked action carries an AuthentificationType that arguments
 * writes under "type", which EnrollmentSmsFragmentArgs.fromBundle can read back.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.models.AuthentificationType
import java.io.Serializable

/**
 * The private constructor means the class is used only through its companion factories.
 */
class EnrollmentSmsFragmentDirections private constructor() {

    companion object {

        fun actionToEnrollmentError(): NavDirections {
            return ActionOnlyNavDirections(IdResources.action_enrollmentSmsFragment_to_enrollmentError)
        }

        fun actionToEnrollmentSecureKey(): NavDirections  {
            return ActionOnlyNavDirections(IdResources.action_enrollmentSmsFragment_to_enrollmentSecureKey)
        }

        /**
         * Returns a new ActionToEnrollmentBlocked for each call; equals treats two such actions
         * with the same type as equal.
         */
        fun actionToEnrollmentBlocked(type: AuthentificationType): NavDirections {
            return ActionToEnrollmentBlocked(type)
        }
    }

    class ActionToEnrollmentBlocked(
        val type: AuthentificationType = AuthentificationType.ENROLLMENT
    ): NavDirections {

        override val actionId: Int get() {
            return IdResources.action_enrollmentSmsFragment_to_enrollmentBlocked
        }

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is checked first, so a type that is both is written with putParcelable. A
            // type that is neither leaves the bundle empty, and fromBundle would then fall back to
            // ENROLLMENT.
            if (Parcelable::class.java.isAssignableFrom(AuthentificationType::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AuthentificationType::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            }

            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Compares exact runtime classes, so an instance of any subclass never equals this
            // one.
            if (other == null || other::class != ActionToEnrollmentBlocked::class) return false

            other as ActionToEnrollmentBlocked

            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes only type, the one field equals compares, which keeps the two consistent.
            return type.hashCode()
        }

        override fun toString(): String {
            return "ActionEnrollmentSmsFragmentToEnrollmentBlocked(type=$type)"
        }
    }
}
