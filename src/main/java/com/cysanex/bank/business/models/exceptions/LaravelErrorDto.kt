/*
 * Gson model of the nested Laravel error, read by CBQLaravelException for its code and message.
 */
package com.cysanex.bank.business.models.exceptions

import com.google.gson.annotations.SerializedName

data class LaravelErrorDto(
    @SerializedName("errorCode") val errorCode: String,
    @SerializedName("errorDetails") val errorDetails: String,
    @SerializedName("message") val message: String
)
