/*
 * Pairs a nullable ProxyState with a nullable PostResetPasswordResponse, so a reset's return code
 * sits under ProxyResult, then ResetPasswordResponse.
 */
package com.cysanex.bank.common.model.useraccount

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class ResetPasswordModel(
    @JsonProperty("ProxyState")
    var proxyState: ProxyState?,
    @JsonProperty("ProxyResult")
    var proxyResult: PostResetPasswordResponse?
)
