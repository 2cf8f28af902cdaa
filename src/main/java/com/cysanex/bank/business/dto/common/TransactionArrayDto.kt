/*
 * Holds one transaction entry as Gson reads it from JSON, with amounts, unit count and price, two
 * labels, a date string and an ID; every field is nullable, so missing keys leave nulls.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class TransactionArrayDto(
    @SerializedName("grossAmount")
    val grossAmount: Double?,
    @SerializedName("label1")
    val label1: String?,
    @SerializedName("label2")
    val label2: String?,
    @SerializedName("netAmount")
    val netAmount: Double?,
    @SerializedName("numberOfUnits")
    val numberOfUnits: Double?,
    @SerializedName("transactionDate")
    val transactionDate: String?,
    @SerializedName("transactionID")
    val transactionID: String?,
    @SerializedName("unitPrice")
    val unitPrice: Double?
)
