/*
 * Maps the integer returnCode onto codeResponse and the string returnMsg onto codeOtp; both are
 * declared non-null.
 */
package com.cysanex.bank.common.model.sms

import com.fasterxml.jackson.annotation.JsonProperty

data class SMSResponseModel(
    @JsonProperty("returnCode") var codeResponse: Int,
    @JsonProperty("returnMsg") var codeOtp: String
)
