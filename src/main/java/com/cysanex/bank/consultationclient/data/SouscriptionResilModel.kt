/*
 * Carries one subscription's termination data as Jackson reads it from JSON, keyed by the names in
 * each annotation.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is a nullable String, so amounts and dates arrive as unparsed text.
 */
data class SouscriptionResilModel (
        @JsonProperty("mntARegler")
        var mntARegler: String?,
        @JsonProperty("codeEtatResiliation")
        var codeEtatResiliation: String?,
        @JsonProperty("numSouscription")
        var numSouscription: String?,
        @JsonProperty("typeMotifResiliation")
        var typeMotifResiliation: String?,
        @JsonProperty("canalResiliation")
        var canalResiliation: String?,
        @JsonProperty("dateResiliation")
        var dateResiliation: String?
)
