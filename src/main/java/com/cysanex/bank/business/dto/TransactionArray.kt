/*
 * Describes one transaction line with amounts, unit count, labels and date, filled by Gson from
 * JSON.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * netAmount is a Double while grossAmount and unitPrice are Long, so a fractional JSON value in
 * those Long fields makes Gson fail; transactionDate stays an unparsed string.
 */
data class TransactionArray(
    @SerializedName("grossAmount")
    val grossAmount: Long?,
    @SerializedName("label1")
    val label1: String?,
    @SerializedName("label2")
    val label2: String?,
    @SerializedName("netAmount")
    val netAmount: Double?,
    @SerializedName("numberOfUnits")
    val numberOfUnits: Long?,
    @SerializedName("transactionDate")
    val transactionDate: String?,
    @SerializedName("transactionID")
    val transactionID: String?,
    @SerializedName("unitPrice")
    val unitPrice: Long?
)
