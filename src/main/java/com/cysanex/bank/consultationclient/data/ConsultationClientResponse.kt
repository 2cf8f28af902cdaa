/*
 * Wraps the top-level ConsultationClientResult key; Gson and Jackson annotations bind the same
 * name, so either parser can map it.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class ConsultationClientResponse(
    @SerializedName("ConsultationClientResult")
    @JsonProperty (value = "ConsultationClientResult") var consultationClientResult: ConsultationClientResult?)
