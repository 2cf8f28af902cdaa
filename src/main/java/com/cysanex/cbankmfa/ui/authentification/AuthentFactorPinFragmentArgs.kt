/*
 * Typed navigation arguments for the PIN authentication screen, held as five boolean flags.
 * fromBundle rebuilds an instance from a Bundle, and toBundle writes one back under the same keys,
 * so a round trip returns equal values. Each flag has one default, used both by the constructor
 * and when its key is missing from the Bundle.
 */
package com.cysanex.cbankmfa.ui.authentification

import android.os.Bundle

import androidx.navigation.NavArgs

data class AuthentFactorPinFragmentArgs(
    val transactionMode: Boolean = false,
    val isToolbarEnabled: Boolean = true,
    val showForgottenPassword: Boolean = true,
    val isFromCodeSecret: Boolean = false,
    val rgpdMode: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthentFactorPinFragmentArgs {
            bundle.classLoader = AuthentFactorPinFragmentArgs::class.java.classLoader

            // A missing key falls back to the constructor default. For example, an empty Bundle
            // gives transactionMode false, isToolbarEnabled true, showForgottenPassword true,
            // isFromCodeSecret false and rgpdMode false.
            val transactionMode = if (bundle.containsKey("transactionMode")) {
                bundle.getBoolean("transactionMode")
            } else {
                false
            }

            val isToolbarEnabled = if (bundle.containsKey("isToolbarEnabled")) {
                bundle.getBoolean("isToolbarEnabled")
            } else {
                true
            }

            val showForgottenPassword = if (bundle.containsKey("showForgottenPassword")) {
                bundle.getBoolean("showForgottenPassword")
            } else {
                true
            }

            val isFromCodeSecret = if (bundle.containsKey("isFromCodeSecret")) {
                bundle.getBoolean("isFromCodeSecret")
            } else {
                false
            }

            val rgpdMode = if (bundle.containsKey("rgpdMode")) {
                bundle.getBoolean("rgpdMode")
            } else {
                false
            }

            return AuthentFactorPinFragmentArgs(
                transactionMode,
                isToolbarEnabled,
                showForgottenPassword,
                isFromCodeSecret,
                rgpdMode
            )
        }
    }

    /**
     * Every flag is written, defaults included, so fromBundle on the result never needs a
     * fallback.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("transactionMode", transactionMode)
        result.putBoolean("isToolbarEnabled", isToolbarEnabled)
        result.putBoolean("showForgottenPassword", showForgottenPassword)
        result.putBoolean("isFromCodeSecret", isFromCodeSecret)
        result.putBoolean("rgpdMode", rgpdMode)
        return result
    }
}
