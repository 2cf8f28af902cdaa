/*
 * Maps the "ResetPasswordResponse" JSON key to a ResetPasswordResponse, which may be null.
 */
package com.cysanex.bank.common.model.useraccount

import com.fasterxml.jackson.annotation.JsonProperty

data class PostResetPasswordResponse(
    @JsonProperty("ResetPasswordResponse")
    var resetPasswordResponse: ResetPasswordResponse?
)
