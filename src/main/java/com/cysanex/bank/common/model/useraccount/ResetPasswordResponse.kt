/*
 * Carries a reset's returnCode and returnMsg as strings, and either one may be null.
 */
package com.cysanex.bank.common.model.useraccount

import com.fasterxml.jackson.annotation.JsonProperty

data class ResetPasswordResponse(
    @JsonProperty("returnCode")
    var returnCode: String?,
    @JsonProperty("returnMsg")
    var returnMsg: String?
)
