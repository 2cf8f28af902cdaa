/*
 * Gson envelope for a passbook withdrawal, holding nullable status and error strings around the
 * nested passbook response.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostWithdrawalFromPassbookResponseDto(
    @SerializedName("status")
    val status: String?,

    @SerializedName("response")
    val response: PostWithdrawalPassbookResponse?,

    @SerializedName("error")
    val error: String?
)
