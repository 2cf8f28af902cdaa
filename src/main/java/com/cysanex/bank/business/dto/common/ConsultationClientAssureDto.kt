/*
 * Describes an insured client read by Gson: identity and civility, up to three address lines with
 * postal details, contact numbers, birthdate and a subscription list.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class ConsultationClientAssureDto(
        @SerializedName("referenceClient") val referenceClient: String?,
        @SerializedName("codeCivilite") val codeCivilite: String?,
        @SerializedName("libelleCivilite") val libelleCivilite: String?,
        @SerializedName("nom") val lastname: String?,
        @SerializedName("prenom") val firstname: String?,
        @SerializedName("adresse1") val adress1: String?,
        @SerializedName("adresse2") val adress2: String?,
        @SerializedName("adresse3") val adress3: String?,
        @SerializedName("codePostal") val codePostal: String?,
        @SerializedName("ville") val city: String?,
        @SerializedName("pays") val country: String?,
        @SerializedName("adresseEmail") val adresseEmail: String?,
        @SerializedName("telFixe") val telFixe: String?,
        @SerializedName("telPortable") val telPortable: String?,
        @SerializedName("dateNaissance") val birthdate: String?,
        @SerializedName("souscriptions") val subscriptions: List<ConsultationClientSubscriptionDto>?
)
