/*
 * Holds three non-null strings, which Gson writes and reads under keys that match the property
 * names exactly.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class FundsOriginInputDTO (
    @SerializedName("origine")
    val origine: String,
    @SerializedName("typeAcces")
    val typeAcces: String,
    @SerializedName("numDoss")
    val numDoss: String
)
