/*
 * Wraps an enrollment check reply as a status string plus the GetEnrollmentControlResponseData
 * payload, which Gson reads from the key response.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetEnrollmentControlResponseDto(
    @SerializedName("status")
    val status: String?,

    @SerializedName("response")
    val response: GetEnrollmentControlResponseData?,
)
