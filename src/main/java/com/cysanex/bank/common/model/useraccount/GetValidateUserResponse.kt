/*
 * Maps the "ValidateUserResponse" JSON key to a ValidateUserResponse, which may be null.
 */
package com.cysanex.bank.common.model.useraccount

import com.fasterxml.jackson.annotation.JsonProperty

data class GetValidateUserResponse(
    @JsonProperty("ValidateUserResponse")
    var validateUserResponse: ValidateUserResponse?
)
