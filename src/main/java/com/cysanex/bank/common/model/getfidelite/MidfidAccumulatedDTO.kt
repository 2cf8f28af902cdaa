/*
 * Accumulated savings payload, read from the "accumulated" JSON key.
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

data class MidfidAccumulatedDTO(
    @JsonProperty("accumulated")
    val accumulated: MidfidObject<AccumulatedSavings>
)
