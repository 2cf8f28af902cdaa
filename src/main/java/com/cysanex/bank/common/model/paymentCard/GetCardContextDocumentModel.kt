/*
 * Pairs the capitalised "ProxyState" and "ProxyResult" keys of a response document; either may be
 * null.
 */
package com.cysanex.bank.common.model.paymentCard

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class GetCardContextDocumentModel(
    @JsonProperty("ProxyState") var proxyState: ProxyState?,
    @JsonProperty("ProxyResult") var proxyResult: GetCardContextProxyResult?
)
