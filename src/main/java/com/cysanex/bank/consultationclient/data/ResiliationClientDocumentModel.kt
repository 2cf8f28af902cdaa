/*
 * Pairs proxy state with a ResiliationSouscriptionResponse under the keys "ProxyState" and
 * "ProxyResult"; only Jackson annotations name these keys.
 */
package com.cysanex.bank.consultationclient.data

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class ResiliationClientDocumentModel(
        @JsonProperty("ProxyState")
        var proxyState: ProxyState?,

        @JsonProperty("ProxyResult")
        var proxyResult: ResiliationSouscriptionResponse?
)
