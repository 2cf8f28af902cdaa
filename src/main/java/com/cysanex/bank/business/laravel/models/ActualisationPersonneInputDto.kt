/*
 * Holds a person-update payload whose properties are mapped by Gson SerializedName to the
 * snake_case JSON keys, so renaming a property leaves the JSON keys unchanged.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

/**
 * Every field and every list element is nullable, so a missing key or a null entry is accepted;
 * adresse_1 and adresse_2 keep their underscores in both Kotlin and JSON.
 */
data class ActualisationPersonneInputDto(
    @SerializedName("id_backoffice")
    val idBackoffice: String?,

    @SerializedName("id_externe")
    val idExterne: String?,

    @SerializedName("id_systype")
    val idSystype: String?,

    @SerializedName("canal")
    val canal: String?,

    @SerializedName("numeros_tels")
    val numerosTels: List<NumerosTel?>?,

    @SerializedName("emails")
    val emails: List<EmailInputDto?>?,

    @SerializedName("adresse_1")
    val adresse_1: String?,

    @SerializedName("adresse_2")
    val adresse_2: String?,

    @SerializedName("code_postal")
    val codePostal: String?,

    @SerializedName("ville")
    val ville: String?,

    @SerializedName("pays")
    val pays: String?,

    @SerializedName("optinouts")
    val optinouts: List<OptinoutInputDto?>?,
)
