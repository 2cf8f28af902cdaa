/*
 * Carries a ceiling-increase request; ceiling is serialized as "plafond", and datetimeDemande is
 * sent as given, with no format check here.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class AugmentationPlafondCreerDemandeInputDto(
    @SerializedName("numDossier")
    val numDossier: String,
    @SerializedName("plafond")
    val ceiling: Int,
    @SerializedName("datetimeDemande")
    val datetimeDemande: String
)
