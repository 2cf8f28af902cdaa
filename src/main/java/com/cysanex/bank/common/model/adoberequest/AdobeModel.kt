package com.cysanex.bank.common.model.adoberequest

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Get Adobe Model
 * @property proxyState proxy state of the response
 * @property proxyResult result of the Adobe request
 */

data class AdobeModel(
    @JsonProperty("ProxyState") var proxyState: ProxyState?,
    @JsonProperty("ProxyResult") var proxyResult: GetAdobeResponse?



)
