/*
 * Gson model of a Laravel error response: status, response text and an optional nested error
 * object.
 */
package com.cysanex.bank.business.models.exceptions

import com.google.gson.annotations.SerializedName

data class LaravelResponseError(
        @SerializedName("status") val status: String?,
        @SerializedName("response") val response: String?,
        @SerializedName("error") val error: LaravelErrorDto?,
)
