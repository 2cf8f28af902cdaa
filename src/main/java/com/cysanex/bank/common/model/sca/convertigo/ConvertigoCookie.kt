/*
 * Holds the JSESSIONID value cut from the cookie text by CookieJSessionIDDeserializer, and ignores
 * the attr field.
 */
package com.cysanex.bank.common.model.sca.convertigo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonIgnoreProperties("attr")
data class ConvertigoCookie(
    @JsonProperty("text")
    @JsonDeserialize(contentAs = String::class, using = CookieJSessionIDDeserializer::class)
    val jSessionId: String,
)
