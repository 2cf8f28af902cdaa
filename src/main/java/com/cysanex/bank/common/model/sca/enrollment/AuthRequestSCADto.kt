/*
 * Transaction identifier plus issuer URL; both are non-null with no defaults, so callers must
 * supply each.
 */
package com.cysanex.bank.common.model.sca.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthRequestSCADto(
    @SerializedName("transactionIdentifier")
    val transactionIdentifier: String,
    @SerializedName("issuerUrl")
    val issuerUrl: String
)
