/*
 * Holds a response with a "numDossier" string, a list of Int "plafonds", enum "type" and "gamme"
 * values, a "plafondMaxAtteint" flag and an optional "demande".
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.models.enums.CeilingIncreaseGamme
import com.cysanex.bank.business.models.enums.CeilingIncreaseType
import com.google.gson.annotations.SerializedName

/**
 * Only "demande" is nullable, so code that reads it must handle its absence; Gson turns "type" and
 * "gamme" into CeilingIncreaseType and CeilingIncreaseGamme constants.
 */
data class GetAugmentationPlafondInfoCarteResponseDto(
    @SerializedName("numDossier") val numDossier: String,
    @SerializedName("plafonds") val plafonds: List<Int>,
    @SerializedName("type") val type: CeilingIncreaseType,
    @SerializedName("gamme") val gamme: CeilingIncreaseGamme,
    @SerializedName("plafondMaxAtteint") val plafondMaxAtteint: Boolean,
    @SerializedName("demande") val demande: DemandeAugmentationPlafondResponseDto?
)
