/*
 * Holds the card number, reason, steal date, medium and actor id, all as plain strings, and Gson
 * writes each under a key equal to its property name.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class CardOppositionInputDto(
    @SerializedName("cardNumber")
    val cardNumber: String,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("stealDate")
    val stealDate: String,
    @SerializedName("medium")
    val medium: String,
    @SerializedName("idActor")
    val idActor: String
)
