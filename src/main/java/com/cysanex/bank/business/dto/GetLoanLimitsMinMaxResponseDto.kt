/*
 * Gson reads the min and max pairs for duree, montant and mensualite as strings.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and the values are strings, so "9" sorts after "10" unless callers
 * convert them before numeric checks.
 */
data class GetLoanLimitsMinMaxResponseDto(
    @SerializedName(value = "minDuree") val minDuree: String? = null,
    @SerializedName(value = "maxDuree") val maxDuree: String? = null,
    @SerializedName(value = "minMontant") val minMontant: String? = null,
    @SerializedName(value = "maxMontant") val maxMontant: String? = null,
    @SerializedName(value = "minMensualite") val minMensualite: String? = null,
    @SerializedName(value = "maxMensualite") val maxMensualite: String? = null
)
