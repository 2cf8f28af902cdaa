/*
 * Acquired and used benefit values, read as nullable strings from snake_case JSON keys.
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

data class MidfidReleveBenefitDTO(
        @JsonProperty("acquired_benefits")
        val acquiredBenefits: String?,
        @JsonProperty("used_benefits")
        val usedBenefits: String?
)
