/*
 * Credit counterpart of the cash payload: Gson fills two nullable operation results from
 * capitalized JSON keys, and a missing key leaves its field null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostTransferAmountOnCreditDto(
    @SerializedName("BookTransferOnCreditOperationResponse")
    val bookTransferOnCreditOperationResponse: BookTransferOnCreditOperationResponse?,

    @SerializedName("BookTransferOnCreditValidOperationResponse")
    val bookTransferOnCreditValidOperationResponse: BookTransferOnCreditValidOperationResponse?
)
