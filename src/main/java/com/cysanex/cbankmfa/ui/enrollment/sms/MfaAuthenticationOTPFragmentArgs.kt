/*
 * Holds the OTP screen's navigation arguments and rebuilds them from a Bundle. phoneNumber and
 * typeOperation fall back to the string "false" when absent, while authentType is required.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

import android.os.Bundle
import androidx.navigation.NavArgs

data class MfaAuthenticationOTPFragmentArgs(
    val phoneNumber: String = "false",
    val typeOperation: String = "false",
    val authentType: String
) : NavArgs {

    companion object Companion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MfaAuthenticationOTPFragmentArgs {
            bundle.classLoader = MfaAuthenticationOTPFragmentArgs::class.java.classLoader
            val phoneNumber: String
            if (bundle.containsKey("phoneNumber")) {
                // A present key holding null throws; only an absent key uses the default.
                phoneNumber = bundle.getString("phoneNumber") ?: throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
            } else {
                phoneNumber = "false"
            }
            val typeOperation: String
            if (bundle.containsKey("typeOperation")) {
                typeOperation = bundle.getString("typeOperation") ?: throw IllegalArgumentException("Argument \"typeOperation\" is marked as non-null but was passed a null value.")
            } else {
                typeOperation = "false"
            }
            // authentType has no default, so a missing key throws IllegalArgumentException instead
            // of building the args.
            if (bundle.containsKey("authentType")) {
                val authentType = bundle.getString("authentType") ?: throw IllegalArgumentException("Argument \"authentType\" is marked as non-null but was passed a null value.")
                return MfaAuthenticationOTPFragmentArgs(phoneNumber, typeOperation, authentType)
            } else {
                throw IllegalArgumentException("Required argument \"authentType\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
