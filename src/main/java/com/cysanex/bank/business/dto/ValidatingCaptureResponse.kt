/*
 * Gson fills this capture validation response from JSON; every field is nullable, so a key missing
 * from the payload leaves its property null.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.dto.common.FunctionalErrorDto
import com.google.gson.annotations.SerializedName

/**
 * A functional error may arrive alongside the numeric results; amounts and rates decode as Double,
 * while transactionId is a Long.
 */
data class ValidatingCaptureResponse(
    @SerializedName("erreurFonctionnelle")
    val erreurFonctionnelle : FunctionalErrorDto?,
    @SerializedName("amountErrorFlag")
    val amountErrorFlag : Boolean?,
    @SerializedName("bankAccountIDAccountNumber")
    val bankAccountIDAccountNumber : String?,
    @SerializedName("bankAccountIDBranchDomiciliation")
    val bankAccountIDBranchDomiciliation : String?,
    @SerializedName("chargeAmount")
    val chargeAmount : Double?,
    @SerializedName("chargeRate")
    val chargeRate : Double?,
    @SerializedName("disinvestedAmount")
    val disinvestedAmount : Double?,
    @SerializedName("transactionId")
    val transactionId : Long?,
    @SerializedName("withdrawalAmount")
    val withdrawalAmount : Double?,
)
