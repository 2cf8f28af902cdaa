/*
 * Holds a checking capture result that Gson fills: an amount error flag, the account number and
 * branch, charge amount and rate, disinvested and withdrawal amounts, and zeConsultation and
 * zePage1. Each field is nullable, so a JSON key that is absent leaves it null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

@SuppressWarnings("kotlin:S107")
data class CheckingCaptureResponse (
    @SerializedName("amountErrorFlag") val amountErrorFlag : Boolean?,
    @SerializedName("bankAccountIDAccountNumber") val bankAccountIDAccountNumber : String?,
    @SerializedName("bankAccountIDBranchDomiciliation") val bankAccountIDBranchDomiciliation: String?,
    @SerializedName("chargeAmount") val chargeAmount: Double?,
    @SerializedName("chargeRate") val chargeRate : Double?,
    @SerializedName("disinvestedAmount") val disinvestedAmount: Double?,
    @SerializedName("withdrawalAmount") val withdrawalAmount: Double?,
    @SerializedName("zeConsultation") val zeConsultation : String?,
    @SerializedName("zePage1") val zePage1 : String?
)
