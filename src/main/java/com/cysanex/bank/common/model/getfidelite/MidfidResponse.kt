/*
 * Generic envelope where Jackson reads the "document" key, whose payload type T each caller
 * chooses.
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

data class MidfidResponse<T>(
    @JsonProperty("document")
    val document: MidfidDocument<T>,
)
