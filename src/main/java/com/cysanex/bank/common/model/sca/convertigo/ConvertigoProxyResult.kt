/*
 * Pairs an optional session cookie with the typed response, and is built only through
 * ConvertigoProxyResultDeserializer.
 */
package com.cysanex.bank.common.model.sca.convertigo

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = ConvertigoProxyResultDeserializer::class)
data class ConvertigoProxyResult<T>(
    val cookie: ConvertigoCookie?,
    val response: T,
)
