/*
 * Holds the navigation arguments of the secure-key confirmation screen and rebuilds them from a
 * Bundle, with passwordInput required and forgotPasswordWorkflow optional.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey.confirm

import android.os.Bundle
import androidx.navigation.NavArgs

data class EnrollmentConfirmSecureKeyFragmentArgs(
    val passwordInput: String,
    val forgotPasswordWorkflow: Boolean = false,
) : NavArgs {

    companion object Companion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnrollmentConfirmSecureKeyFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = EnrollmentConfirmSecureKeyFragmentArgs::class.java.classLoader
            // A missing key and a stored null both throw IllegalArgumentException, so the
            // arguments cannot be built without a password.
            return if (bundle.containsKey("passwordInput")) {
                val passwordInput = bundle.getString("passwordInput")
                    ?: throw IllegalArgumentException(
                        "Argument \"passwordInput\" is marked as non-null but was passed a null value."
                    )
                // When the key is absent, the value falls back to false, matching the constructor
                // default.
                val forgotPasswordWorkflow = if (bundle.containsKey("forgotPasswordWorkflow")) {
                    bundle.getBoolean("forgotPasswordWorkflow")
                } else {
                    false
                }
                EnrollmentConfirmSecureKeyFragmentArgs(passwordInput, forgotPasswordWorkflow)
            } else {
                throw IllegalArgumentException(
                    "Required argument \"passwordInput\" is missing and does not have an android:defaultValue"
                )
            }
        }
    }
}
