/*
 * A flat Gson mapping of a reply with an amount, scheduling numbers, a nested EnteteResponseDto
 * and a flag named existing.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Start month and start year arrive as separate Int fields, and transactionDate is an Int while
 * lastTransaction is a String, so the two cannot be compared directly.
 */
data class GetPlanVersementResponseDto (
    @SerializedName("amount") val amount: Double?,
    @SerializedName("entete") val entete: EnteteResponseDto?,
    @SerializedName("existing") val existing: Boolean?,
    @SerializedName("lastTransaction") val lastTransaction: String?,
    @SerializedName("paymentDay") val paymentDay: Int?,
    @SerializedName("periodicity") val periodicity: String?,
    @SerializedName("startMonth") val startMonth: Int?,
    @SerializedName("startYear") val startYear: Int?,
    @SerializedName("transactionDate") val transactionDate: Int?
)
