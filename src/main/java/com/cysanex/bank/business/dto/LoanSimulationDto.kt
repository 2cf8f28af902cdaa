/*
 * Carries one loan simulation result parsed from JSON whose keys are French, each mapped onto an
 * English property name.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Every figure, including rates, fees and durations, arrives as a nullable String, so callers must
 * parse numbers themselves and handle missing keys.
 */
data class LoanSimulationDto(
    @SerializedName("mensualite") val monthlyPayment: String?,
    @SerializedName("duree") val duration: String?,
    @SerializedName("taux") val rate: String?,
    @SerializedName("fraisdos") val administrationFees: String?,
    @SerializedName("teg") val teg: String?,
    @SerializedName("cout") val cost: String?,
    @SerializedName("tauxAssurance") val insuranceFees: String?,
    @SerializedName("mensualiteAssurance") val insuranceMonthlyPayment: String?,
    @SerializedName("mensualiteAvecAssurance") val monthlyPaymentWithInsurance: String?,
    @SerializedName("coutAvecAssurance") val insuranceCost: String?,
    @SerializedName("palierAssurance") val insuranceStep: String?,
    @SerializedName("goodsCode") val goodsCode: String?,
    @SerializedName("articleDemande") val articles: String?,
)
