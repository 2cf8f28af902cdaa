/*
 * Holds the statut and dateMaj strings from JSON, declared non-null, unlike the other DTOs here.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class Statut(
    @SerializedName("dateMaj") val dateMaj: String,
    @SerializedName("statut") val statut: String
)
