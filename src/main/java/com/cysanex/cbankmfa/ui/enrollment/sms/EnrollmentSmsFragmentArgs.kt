/*
 * Holds the SMS enrollment screen's two navigation arguments and rebuilds them from a Bundle. An
 * absent key falls back to ENROLLMENT or false, but a key that is present with a null type is
 * rejected.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cysanex.cbankmfa.models.AuthentificationType
import java.io.Serializable

data class EnrollmentSmsFragmentArgs(
    val type: AuthentificationType = AuthentificationType.ENROLLMENT,
    val isPopinNotActive: Boolean = false
) : NavArgs {

    companion object Companion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnrollmentSmsFragmentArgs {
            // Sets the bundle's class loader to this app class's loader, so a Parcelable or
            // Serializable app type stored under "type" can be unmarshalled.
            bundle.classLoader = EnrollmentSmsFragmentArgs::class.java.classLoader
            val type: AuthentificationType
            if (bundle.containsKey("type")) {
                // Throws UnsupportedOperationException unless AuthentificationType is Parcelable
                // or Serializable, the same two forms ActionToEnrollmentBlocked can write.
                if (!Parcelable::class.java.isAssignableFrom(AuthentificationType::class.java) && !Serializable::class.java.isAssignableFrom(
                        AuthentificationType::class.java)) {
                    throw UnsupportedOperationException(AuthentificationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // Only a missing key gets the default; a present key holding null throws
                // IllegalArgumentException instead.
                type = bundle.get("type") as AuthentificationType? ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                type = AuthentificationType.ENROLLMENT
            }
            val isPopinNotActive: Boolean  = if (bundle.containsKey("isPopinNotActive")) bundle.getBoolean("isPopinNotActive") else false
            return EnrollmentSmsFragmentArgs(type, isPopinNotActive)
        }
    }
}
