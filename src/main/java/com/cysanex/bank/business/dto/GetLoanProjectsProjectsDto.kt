/*
 * Gson reads one project entry from JSON, and nom, montant_initial and mensualite_initiale map to
 * English property names.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Amounts stay strings, and all fields default to null.
 */
data class GetLoanProjectsProjectsDto(
    @SerializedName(value = "code") val code: String? = null,
    @SerializedName(value = "nom") val name: String? = null,
    @SerializedName(value = "montant_initial") val initialAmount: String? = null,
    @SerializedName(value = "mensualite_initiale") val initialMensuality: String? = null
)
