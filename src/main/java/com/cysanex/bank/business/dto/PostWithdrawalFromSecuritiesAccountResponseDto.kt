/*
 * Gson envelope for a securities-account withdrawal, with a nullable status, Response body and
 * error string.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostWithdrawalFromSecuritiesAccountResponseDto(
    @SerializedName("status")
    val status: String?,
    @SerializedName("response")
    val response: Response?,
    @SerializedName("error")
    val error: String?
)
