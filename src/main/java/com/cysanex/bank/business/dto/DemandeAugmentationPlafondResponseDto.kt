/*
 * Gson fills these non-nullable fields from same-named JSON keys; plafond must be an integer and
 * statut decodes into Statut.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class DemandeAugmentationPlafondResponseDto(
    @SerializedName("id") val id: String,
    @SerializedName("numDossier") val numDossier: String,
    @SerializedName("plafond") val plafond: Int,
    @SerializedName("datetimeDemande") val datetimeDemande: String,
    @SerializedName("statut") val statut: Statut
)
