/*
 * Holds the passbook form of a checking capture result: the error flag, account number and branch,
 * a withdrawal amount, and zeIdOperation.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Here withdrawalAmount is a Long rather than a Double, so Gson fails on a fractional JSON value.
 */
data class CheckingCaptureResponsePassbook(
    @SerializedName("amountErrorFlag") val amountErrorFlag: Boolean?,
    @SerializedName("bankAccountIDAccountNumber") val bankAccountIDAccountNumber : String?,
    @SerializedName("bankAccountIDBranchDomiciliation") val bankAccountIDBranchDomiciliation: String?,
    @SerializedName("withdrawalAmount") val withdrawalAmount: Long?,
    @SerializedName("zeIdOperation") val zeIdOperation: String?
)
