/*
 * Carries one Boolean navigation argument, forgotPasswordWorkflow, defaulting to false. toBundle
 * writes it to a Bundle under that key, and fromBundle reads it back.
 */
package com.cysanex.cbankmfa.ui.enrollment.confirmed

import android.os.Bundle
import androidx.navigation.NavArgs

data class EnrollmentConfirmedFragmentArgs(
    val forgotPasswordWorkflow: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("forgotPasswordWorkflow", this.forgotPasswordWorkflow)
        return result
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnrollmentConfirmedFragmentArgs {
            bundle.classLoader = EnrollmentConfirmedFragmentArgs::class.java.classLoader
            // A missing key yields false, the same as the constructor default. An empty Bundle and
            // one built by toBundle both produce matching args.
            return EnrollmentConfirmedFragmentArgs(
                if (bundle.containsKey("forgotPasswordWorkflow")) bundle.getBoolean(
                    "forgotPasswordWorkflow"
                ) else false
            )
        }
    }
}
