/*
 * An envelope with a status string, the nested min and max payload, and an error string, each
 * nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetLoanLimitsResponseDto(
    @SerializedName("status") val status: String?,
    @SerializedName("response") val response: GetLoanLimitsMinMaxResponseDto?,
    @SerializedName("error") val error: String?,
)
