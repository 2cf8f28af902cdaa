/*
 * Wraps one anomalies entry, whose Anomalie key, under Gson or Jackson, is stored in the
 * codeAnomalie property.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class ConsultationClientResultAnomalie(
    @SerializedName("Anomalie")
    @JsonProperty (value = "Anomalie") var codeAnomalie: ConsultationClientResultAnomalieModel?)
