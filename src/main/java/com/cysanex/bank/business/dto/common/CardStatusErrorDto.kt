/*
 * Carries an error's code, timestamp and message, each read by Gson as a string.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class CardStatusErrorDto(
        @SerializedName("error_code") val code: String?,
        @SerializedName("error_datetime") val datetime: String?,
        @SerializedName("error_message") val message: String?
)
