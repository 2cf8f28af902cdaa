/*
 * Carries the values of one mail body as strings that Gson reads and writes under the
 * square-bracketed JSON keys given in each SerializedName annotation.
 */
package com.cysanex.bank.business.dto.laravel

import com.google.gson.annotations.SerializedName

/**
 * Only the names, folder number and email may be null; the phone, date, card range and all amounts
 * must already be formatted as non-null strings.
 */
class AugmentationMailBodyDto(
    @SerializedName("[Nom]") val lastName: String?,
    @SerializedName("[Prenom]") val firstName: String?,
    @SerializedName("[Tel]") val phoneNumber: String,
    @SerializedName("[NumeroDossier]") val folderNumber: String?,
    @SerializedName("[Date_demande]") val requestDate: String,
    @SerializedName("[Gamme_carte]") val gamme: String,
    @SerializedName("[Old_plafond]") val oldCeiling: String,
    @SerializedName("[Disponible_comptant]") val availableCash: String,
    @SerializedName("[Plafonds_proposes]") val ceilingRecommended: String,
    @SerializedName("[New_plafond]") val newCeiling: String,
    @SerializedName("[Email]") val email: String?
)
