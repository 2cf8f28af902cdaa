/*
 * The top-level reply envelope: a proxy state plus a proxy result whose response type T the caller
 * picks.
 */
package com.cysanex.bank.common.model.sca.convertigo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties("attr")
data class ConvertigoDocument<T>(
    @JsonProperty("ProxyState")
    val proxyState: ConvertigoProxyState,
    @JsonProperty("ProxyResult")
    val proxyResult: ConvertigoProxyResult<T>,
)
