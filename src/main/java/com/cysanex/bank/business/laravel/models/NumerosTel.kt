/*
 * Gson maps the snake_case JSON keys to camelCase properties. Every field is nullable, so a
 * missing key leaves its property null.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class NumerosTel(
    @SerializedName("numero_type")
    val numeroType: String?,

    @SerializedName("numero_tel")
    val numeroTel: String?,

    @SerializedName("niveau_qualification")
    val niveauQualification: Int?
)
