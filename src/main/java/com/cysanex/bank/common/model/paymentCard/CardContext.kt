/*
 * Maps the nullable JSON "cards" array inside a card context response.
 */
package com.cysanex.bank.common.model.paymentCard

import com.fasterxml.jackson.annotation.JsonProperty

data class CardContext (
    @JsonProperty("cards") var cards: ArrayList<Cards>?
    )
