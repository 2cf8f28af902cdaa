/*
 * Describes the state of an SMS validation phase, decoded by Gson from JSON keys into nullable
 * fields.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.google.gson.annotations.SerializedName

/**
 * Gson turns the state and previousResult strings into TransactionStatusState constants, and its
 * default enum handling yields null for an unmatched value, just as for a missing key.
 */
data class SubmitValidationUnitSmsPhaseDto(

    @SerializedName("state")
    val state: TransactionStatusState?,

    @SerializedName("retryCounter")
    val retryCounter: Int?,

    @SerializedName("fallbackFactorAvailable")
    val fallbackFactorAvailable: Boolean?,

    @SerializedName("previousResult")
    val previousResult: TransactionStatusState?,

    @SerializedName("securityLevel")
    val securityLevel: String?,

    @SerializedName("origin")
    val origin: String?,

    @SerializedName("innerStep")
    val innerStep: String?

)
