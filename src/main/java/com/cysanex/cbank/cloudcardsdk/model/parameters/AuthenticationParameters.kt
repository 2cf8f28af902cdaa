/*
 * Groups the inputs of one authentication; extras default to a new empty Bundle.
 */
package com.cysanex.cbank.cloudcardsdk.model.parameters

import android.os.Bundle

data class AuthenticationParameters(
    val data: String,
    val type: FactorType,
    val mode: AuthenticationMode,
    val extraOptions: Bundle = Bundle()
)
