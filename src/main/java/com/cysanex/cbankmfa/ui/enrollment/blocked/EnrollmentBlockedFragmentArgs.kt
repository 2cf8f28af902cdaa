/*
 * Reads the blocked screen's navigation argument from a Bundle, falling back to ENROLLMENT when
 * the type key is absent.
 */
package com.cysanex.cbankmfa.ui.enrollment.blocked

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cysanex.cbankmfa.models.AuthentificationType
import java.io.Serializable

data class EnrollmentBlockedFragmentArgs(

    val type: AuthentificationType = AuthentificationType.ENROLLMENT
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnrollmentBlockedFragmentArgs {
            // The class loader is set before reading so that a parcelled value can be rebuilt with
            // this module's classes.
            bundle.classLoader = EnrollmentBlockedFragmentArgs::class.java.classLoader
            val __type : AuthentificationType
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(AuthentificationType::class.java) ||
                        Serializable::class.java.isAssignableFrom(AuthentificationType::class.java)) {
                    // A key that is present but holds null throws IllegalArgumentException,
                    // whereas a missing key yields the default. A value of another class fails the
                    // cast with ClassCastException.
                    __type = bundle.get("type") as AuthentificationType?
                            ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(AuthentificationType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = AuthentificationType.ENROLLMENT
            }
            return EnrollmentBlockedFragmentArgs(__type)
        }
    }
}
