/*
 * Holds a nullable ProxyState and a nullable GetValidateUserResponse, read from the JSON keys
 * ProxyState and ProxyResult.
 */
package com.cysanex.bank.common.model.useraccount

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class ValidateUserModel(

    @JsonProperty("ProxyState")
    var proxyState: ProxyState?,

    @JsonProperty("ProxyResult")
    var proxyResult: GetValidateUserResponse?
)
