/*
 * Wraps three optional JSON sections, account balance, credit history and book transfer on
 * purchase, into one object that Gson fills by key name.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Any section absent from the JSON is left null.
 */
data class InfosCreditPassDto(
    @SerializedName("AccountBalanceResponse")
    val accountBalanceResponse: AccountBalanceResponseDto?,
    @SerializedName("CreditHistoryServiceOperationResponse")
    val creditHistoryServiceOperationResponse: CreditHistoryServiceOperationResponseDto?,
    @SerializedName("BookTransferOnPurchaseOperationResponse")
    val bookTransferOnPurchaseOperationResponse: BookTransferOnPurchaseOperationResponseDto?
)
