/*
 * Serialized context block whose id defaults to CTX_MPT.
 */
package com.cysanex.bank.common.model.sca.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthRequestSCAContextParameters(
    @SerializedName("id")
    val id: String? = "CTX_MPT",
    @SerializedName("parameters")
    val parameters: AuthRequestSCAContextSubParameters? = AuthRequestSCAContextSubParameters()
)
