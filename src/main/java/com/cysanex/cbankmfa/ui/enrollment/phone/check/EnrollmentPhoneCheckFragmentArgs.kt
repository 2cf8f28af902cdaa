/*
 * Holds the phone-check screen's navigation arguments and rebuilds them from a Bundle. A missing
 * key takes the constructor default, ENROLLMENT for "type" and false for "isPopinNotActive".
 */
package com.cysanex.cbankmfa.ui.enrollment.phone.check

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cysanex.cbankmfa.models.AuthentificationType
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class EnrollmentPhoneCheckFragmentArgs(
    val type: AuthentificationType = AuthentificationType.ENROLLMENT,
    val isPopinNotActive: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): EnrollmentPhoneCheckFragmentArgs {
            // Sets the bundle's class loader to this class's loader so that a stored
            // AuthentificationType can be read back from the bundle.
            bundle.classLoader = EnrollmentPhoneCheckFragmentArgs::class.java.classLoader
            val __type: AuthentificationType
            if (bundle.containsKey("type")) {
                // This check happens at runtime: if the type is neither Parcelable nor
                // Serializable, reading "type" throws instead of returning a value.
                if (Parcelable::class.java.isAssignableFrom(AuthentificationType::class.java) || Serializable::class.java.isAssignableFrom(AuthentificationType::class.java)) {
                    // A key that is present but holds null throws. It does not fall back to
                    // ENROLLMENT.
                    __type = bundle.get("type") as AuthentificationType?
                        ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(AuthentificationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = AuthentificationType.ENROLLMENT
            }
            return EnrollmentPhoneCheckFragmentArgs(
                type = __type,
                isPopinNotActive = if (bundle.containsKey("isPopinNotActive")) bundle.getBoolean("isPopinNotActive") else false
            )
        }
    }
}
