/*
 * Authentication request body: client_id, state and acr_values have defaults, login_hint is
 * required, and context uses the auth-context type.
 */
package com.cysanex.bank.common.model.sca.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthenticationAuthRequestSCAParameters(

    @SerializedName("client_id")
    val clientId: String = "APP_ENTITY_CFBQ_PASS",

    @SerializedName("state")
    val state: String = "Ctxiscas01707e86bc2cb04545808ecfa277e3d65122",

    @SerializedName("acr_values")
    val acrValues: Int = 10,

    @SerializedName("login_hint")
    val loginHint: String,

    @SerializedName("context")
    val context: AuthRequestSCAAuthContextParameters?
)
