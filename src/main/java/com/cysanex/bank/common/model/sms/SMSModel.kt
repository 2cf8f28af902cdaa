/*
 * Pairs a nullable ProxyState with a nullable SMSResponseModel, read from the capitalised JSON
 * keys ProxyState and ProxyResult.
 */
package com.cysanex.bank.common.model.sms

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class SMSModel(
    @JsonProperty("ProxyState") var proxyState: ProxyState?,
    @JsonProperty("ProxyResult") var proxyResult: SMSResponseModel?
)
