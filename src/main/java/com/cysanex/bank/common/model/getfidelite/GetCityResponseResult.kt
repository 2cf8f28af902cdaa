/*
 * Holds one city record for Jackson deserialization; every field, including the list of postal
 * codes, is nullable, so missing keys stay null.
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

data class GetCityResponseResult(
    @JsonProperty("nom") val nom: String?,
    @JsonProperty("code") val code: String?,
    @JsonProperty("codeDepartement") val codeDepartement: String?,
    @JsonProperty("codeRegion") val codeRegion: String?,
    @JsonProperty("codesPostaux") val codesPostaux: List<String>?,
    @JsonProperty("population") val population: String?,
)
