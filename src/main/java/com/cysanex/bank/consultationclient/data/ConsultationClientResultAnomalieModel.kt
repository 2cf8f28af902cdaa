/*
 * Maps the inner Anomalie object's codeAnomalie and libelleAnomalie strings through Jackson; both
 * may be null.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

data class ConsultationClientResultAnomalieModel(
    @JsonProperty("codeAnomalie") var codeAnomalie: String?,
    @JsonProperty("libelleAnomalie") var libelleAnomalie: String?
)
