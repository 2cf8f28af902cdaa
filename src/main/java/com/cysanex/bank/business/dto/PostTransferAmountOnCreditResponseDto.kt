/*
 * Gson envelope that wraps the credit-transfer payload with nullable status and error strings, in
 * the same shape as the cash envelope.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostTransferAmountOnCreditResponseDto(
    @SerializedName("status")
    val status: String?,

    @SerializedName("response")
    val response: PostTransferAmountOnCreditDto?,

    @SerializedName("error")
    val error: String?,
)
