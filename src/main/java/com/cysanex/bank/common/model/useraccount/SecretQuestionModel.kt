/*
 * Pairs a nullable ProxyState with a nullable GetSecretQuestionResponse, so the question text sits
 * under ProxyResult, then GetSecretQuestionResponse, then secretQuestion.
 */
package com.cysanex.bank.common.model.useraccount

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class SecretQuestionModel(
    @JsonProperty("ProxyState")
    var proxyState: ProxyState?,
    @JsonProperty("ProxyResult")
    var proxyResult: GetSecretQuestionResponse?
)
