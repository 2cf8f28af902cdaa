/*
 * Pairs a nullable value from JSON key "text" with a nullable DateResiliationxsi from "attr".
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

data class DateResiliation(
        @JsonProperty("text")
        var text: String?,
        @JsonProperty("attr")
        var attr: DateResiliationxsi?
)
