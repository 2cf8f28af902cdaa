/*
 * Jackson-mapped proxy reply pairing a nullable ProxyState with a nullable PhoneResponseModel
 * lookup result.
 */
package com.cysanex.bank.common.model.phonerecover

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class ConsultaionPersonPhoneModel(
    @JsonProperty("ProxyState") var proxyState: ProxyState?,
    @JsonProperty("ProxyResult") var proxyResult: PhoneResponseModel?
)
