/*
 * Generic response envelope pairing an optional proxy status, a typed result payload and optional
 * metadata, bound to exact JSON key names.
 */
package com.cysanex.bank.common.model.getfidelite

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class MidfidDocument<T>(
        @JsonProperty("ProxyState")
        val ProxyState: ProxyState?,
        @JsonProperty("ProxyResult")
        val ProxyResult: T,
        @JsonProperty("attr")
        val attr: MidfidAttr?
)
