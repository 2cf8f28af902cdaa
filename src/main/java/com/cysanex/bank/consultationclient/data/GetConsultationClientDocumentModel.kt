/*
 * Pairs a proxy's state with its consultation result, read from the capitalized keys "ProxyState"
 * and "ProxyResult" by Gson and Jackson alike.
 */
package com.cysanex.bank.consultationclient.data

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class GetConsultationClientDocumentModel(
        @SerializedName("ProxyState")
        @JsonProperty("ProxyState")
        var proxyState: ProxyState?,

        @SerializedName("ProxyResult")
        @JsonProperty("ProxyResult")
        var proxyResult: GetConsultationClientProxyResultModel?
)
