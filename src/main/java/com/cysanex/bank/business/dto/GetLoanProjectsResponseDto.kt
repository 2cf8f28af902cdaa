/*
 * An envelope for the projects reply with status, nested payload and error, each nullable,
 * matching the limits envelope.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetLoanProjectsResponseDto(
    @SerializedName("status") val status: String?,
    @SerializedName("response") val response: GetLoanProjectstResponseDataDto?,
    @SerializedName("error") val error: String?,
)
