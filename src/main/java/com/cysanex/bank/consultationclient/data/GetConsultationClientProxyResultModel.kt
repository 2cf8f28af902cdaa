/*
 * Middle layer of the consultation reply: unwraps the "ConsultationClientResponse" key, nested
 * under ProxyResult, into its nullable payload.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class GetConsultationClientProxyResultModel(
        @SerializedName("ConsultationClientResponse")
        @JsonProperty("ConsultationClientResponse")
        var consultationClientResponse: ConsultationClientResponse?
)
