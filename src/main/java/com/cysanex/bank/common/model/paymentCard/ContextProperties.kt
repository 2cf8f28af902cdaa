/*
 * Wraps the nullable "entry" array holding a card's context properties.
 */
package com.cysanex.bank.common.model.paymentCard

import com.fasterxml.jackson.annotation.JsonProperty

data class ContextProperties (
    @JsonProperty("entry") var entry:ArrayList<Entry>?

)
