/*
 * Holds the error code, message and details returned by a back-office actualisation call.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

class PostBackOfficeActualisationResponseDto(
        @SerializedName("errorCode")
        val errorCode: Int?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("errorDetails")
        val errorDetails: String?
)
