/*
 * Carries the call's "status" object beside the "cardContext" that holds the cards; both are
 * nullable.
 */
package com.cysanex.bank.common.model.paymentCard

import com.fasterxml.jackson.annotation.JsonProperty

data class GetCardContextResponse (
    @JsonProperty("status") var status: GetCardContextResponseStatus?,
    @JsonProperty("cardContext") var cardContext: CardContext?
    )
