/*
 * Carries the bank, user and caller identifiers, an optional contract or card id defaulting to
 * null, and a getCardCanceled flag, each under its property name.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class CardContextInputDto(
    @SerializedName("bankId")
    val bankId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("contractId")
    val contractId: String? = null,
    @SerializedName("cardId")
    val cardId: String? = null,
    @SerializedName("callerId")
    val callerId: String,
    @SerializedName("getCardCanceled")
    val getCardCanceled: Boolean
)
