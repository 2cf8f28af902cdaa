/*
 * Gson fills the customer reference, selected credit amount and account details from identically
 * named JSON keys, and any of them may be null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class BookTransferOnCreditOperationResponse(
    @SerializedName("customerReferenceNumber")
    val customerReferenceNumber: Long?,

    @SerializedName("selectedCreditAmount")
    val selectedCreditAmount: Double?,

    @SerializedName("accountDetails")
    val accountDetails: String?
)
