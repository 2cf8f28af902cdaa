/*
 * Gson envelope that pairs a status string and an error string with the nested cash-transfer
 * payload, all nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostTransferAmountOnCashResponseDto(
    @SerializedName("status")
    val status: String?,

    @SerializedName("response")
    val response: PostTransferAmountOnCashDto?,

    @SerializedName("error")
    val error: String?,
)
