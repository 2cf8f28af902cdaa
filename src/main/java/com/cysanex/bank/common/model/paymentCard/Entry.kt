package com.cysanex.bank.common.model.paymentCard

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One card property of the "entry" list: its name and text value.
 */
data class Entry(
    @JsonProperty("key") var key: String?,
    @JsonProperty("value") var value: String?
)
