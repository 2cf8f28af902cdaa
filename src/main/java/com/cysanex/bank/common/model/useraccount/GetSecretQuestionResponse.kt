/*
 * Maps the "GetSecretQuestionResponse" JSON key to a SecretQuestionResponse, which may be null.
 */
package com.cysanex.bank.common.model.useraccount

import com.fasterxml.jackson.annotation.JsonProperty

data class GetSecretQuestionResponse(
    @JsonProperty("GetSecretQuestionResponse")
    var getSecretQuestionResponse: SecretQuestionResponse?
)
