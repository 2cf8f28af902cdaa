/*
 * Gson reads a paginationStatus string plus a nullable list of TransactionArray entries from
 * same-named JSON keys.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class DisplayingFirstPageResponse (
    @SerializedName("paginationStatus")
    val paginationStatus: String?,
    @SerializedName("transactionArray")
    val transactionArray: List<TransactionArray>?
)
