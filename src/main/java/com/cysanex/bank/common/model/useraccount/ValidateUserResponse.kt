/*
 * Carries a nullable return code and message, read from the JSON keys returnCode and returnMsg.
 */
package com.cysanex.bank.common.model.useraccount

import com.fasterxml.jackson.annotation.JsonProperty

data class ValidateUserResponse(
    @JsonProperty("returnCode")
    var returnCode: String?,

    @JsonProperty("returnMsg")
    var returnMsg: String?
)
