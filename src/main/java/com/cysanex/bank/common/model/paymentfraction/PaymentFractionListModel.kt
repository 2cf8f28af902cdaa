/*
 * Binds a proxy reply whose JSON keys are capitalized, ProxyState and ProxyResult, onto Kotlin
 * properties.
 */
package com.cysanex.bank.common.model.paymentfraction

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both parts are nullable and mutable, so callers must check each one.
 */
data class PaymentFractionListModel(
    @JsonProperty("ProxyState")
    var proxyState: ProxyState?,
    @JsonProperty("ProxyResult")
    var proxyResult: GetPaymentFractionListResponse?
)
