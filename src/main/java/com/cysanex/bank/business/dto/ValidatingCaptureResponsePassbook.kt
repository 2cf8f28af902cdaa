/*
 * Passbook form of the capture validation response, decoded by Gson; withdrawalAmount is a Long
 * here, and there are no error or charge fields.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class ValidatingCaptureResponsePassbook(
    @SerializedName("amountErrorFlag")
    val amountErrorFlag : Boolean?,
    @SerializedName("bankAccountIDAccountNumber")
    val bankAccountIDAccountNumber : String?,
    @SerializedName("bankAccountIDBranchDomiciliation")
    val bankAccountIDBranchDomiciliation : String?,
    @SerializedName("withdrawalAmount")
    val withdrawalAmount : Long?,
    @SerializedName("zeIdOperation")
    val zeIdOperation : Long?
)
