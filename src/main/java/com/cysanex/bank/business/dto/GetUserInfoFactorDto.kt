/*
 * Holds one authentication factor from a user-info reply, filled by Gson through the
 * SerializedName keys. The type field says which kind of factor it is, and the matching sms,
 * email, password or cc block carries its details. Blocks the JSON leaves out stay null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetUserInfoFactorDto(
    @SerializedName("type") val type: GetUserInfoFactorTypeDto,
    @SerializedName("available") val available: Boolean,
    @SerializedName("enrolled") val enrolled: Boolean,
    @SerializedName("activated") val activated: Boolean,
    @SerializedName("unlocked") val unlocked: Boolean,
    @SerializedName("nbFailures") val nbFailures: Int,
    @SerializedName("nbFallbacks") val nbFallbacks: Int,
    @SerializedName("sms") val sms: GetUserInfoFactorSmsDto? = null,
    @SerializedName("email") val email: GetUserInfoFactorEmailDto? = null,
    @SerializedName("password") val password: GetUserInfoFactorPasswordDto? = null,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("cc") val cc: GetUserInfoFactorCcDto? = null
)
