/*
 * Sealed base for auth request parameters: client id, state and acr values have defaults, login
 * hint and context have none, and every property is open so subclasses can override it.
 */
package com.cysanex.bank.common.model.sca.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class AuthRequestSCAParameters(
    @SerializedName("client_id")
    open val clientId: String? = "APP_ENTITY_CFBQ_PASS",
    @SerializedName("state")
    open val state: String? = "Ctxiscas01707e86bc2cb04545808ecfa277e3d65122",
    @SerializedName("acr_values")
    open val acrValues: Int = 10,
    @SerializedName("login_hint")
    open val loginHint: String?,
    @SerializedName("context")
    open val context: AuthRequestSCAContextParameters?
)
