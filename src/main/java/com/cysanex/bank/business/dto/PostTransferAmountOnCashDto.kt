/*
 * Gson maps the two capitalized JSON keys to nullable cash-operation results, so either one is
 * null when its key is missing.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostTransferAmountOnCashDto(
    @SerializedName("BookTransferOnCashOperationResponse")
    val bookTransferOnCashOperationResponse: BookTransferOnCashOperationDto?,

    @SerializedName("BookTransferOnCashValidOperationResponse")
    val bookTransferOnCashValidOperationResponse: BookTransferOnCashValidOperationDto?
)
