/*
 * One card: its "cardId" string and nested "contextProperties" object, both nullable.
 */
package com.cysanex.bank.common.model.paymentCard

import com.fasterxml.jackson.annotation.JsonProperty

data class Cards (
    @JsonProperty("cardId") var cardId:String?,
    @JsonProperty("contextProperties") var contextProperties: ContextProperties?
    )
