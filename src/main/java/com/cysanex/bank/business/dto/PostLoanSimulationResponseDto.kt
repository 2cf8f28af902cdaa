/*
 * Gson parses status, error and a nested LoanSimulationDto; any absent key leaves null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostLoanSimulationResponseDto(
    @SerializedName("status") val status: String?,
    @SerializedName("response") val response: LoanSimulationDto?,
    @SerializedName("error") val error: String?,
)
