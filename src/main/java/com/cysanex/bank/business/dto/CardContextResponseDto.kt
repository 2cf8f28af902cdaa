/*
 * Gson maps a status object and the cardContext array, which is named cards here, into nullable
 * properties that can be reassigned.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class CardContextResponseDto(
    @SerializedName("status")
    var status: CardContextResponseStatusDto?,

    @SerializedName("cardContext")
    var cards: List<CardDto>?,
)
