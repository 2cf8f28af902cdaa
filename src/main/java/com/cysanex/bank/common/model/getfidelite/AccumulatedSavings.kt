/*
 * Holds one accumulated savings Float, read from JSON "accumulated_savings".
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

data class AccumulatedSavings(
        @JsonProperty("accumulated_savings")
        val accumulatedSavings: Float
)
