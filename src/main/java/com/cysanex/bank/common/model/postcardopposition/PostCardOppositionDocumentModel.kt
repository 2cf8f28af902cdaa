package com.cysanex.bank.common.model.postcardopposition

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model implements data which is to provide response data with state and proxyResult
 */
data class PostCardOppositionDocumentModel(@JsonProperty("ProxyState") var proxyState: ProxyState?,
                                           @JsonProperty("ProxyResult") var proxyResult: PostCardOppositionProxyResult?)
