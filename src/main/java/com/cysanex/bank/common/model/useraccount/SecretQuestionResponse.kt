/*
 * Carries returnCode, returnMsg and the secretQuestion text as strings, and the Kotlin types let
 * each of them be null.
 */
package com.cysanex.bank.common.model.useraccount

import com.fasterxml.jackson.annotation.JsonProperty

data class SecretQuestionResponse(
    @JsonProperty("returnCode")
    var returnCode: String?,
    @JsonProperty("returnMsg")
    var returnMsg: String?,
    @JsonProperty("secretQuestion")
    var secretQuestion: String?
)
