/*
 * Gson-mapped secret question reply carrying status, payload and error text, each null when its
 * key is absent.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetSecretQuestionResponseDto(
    @SerializedName("status")
    val status: String?,
    @SerializedName("response")
    val response: SecretQuestionResponseDto?,
    @SerializedName("error")
    val error: String?
)
