/*
 * Holds the single navigation argument of the permission popin and rebuilds it from a Bundle.
 */
package com.cysanex.cbankmfa.ui.enrollment.authorization.imei

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthorizationIMEIFragmentArgs(
        val shouldRequestPermissionsRationale: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthorizationIMEIFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(AuthorizationIMEIFragmentArgs::class.java.classLoader)
            val __shouldRequestPermissionsRationale : Boolean
            // A missing key falls back to true, the same as the constructor default, so an empty
            // bundle selects the request flow.
            if (bundle.containsKey("shouldRequestPermissionsRationale")) {
                __shouldRequestPermissionsRationale = bundle.getBoolean("shouldRequestPermissionsRationale")
            } else {
                __shouldRequestPermissionsRationale = true
            }
            return AuthorizationIMEIFragmentArgs(__shouldRequestPermissionsRationale)
        }
    }
}
