/*
 * Maps the result body's assure, statut and anomalies keys through Jackson; every field is
 * nullable.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

data class ConsultationClientResult(
    @JsonProperty("assure") var assure: ConsultationClientAssureModel?,
    @JsonProperty("statut") var statut: String?,
    @JsonProperty("anomalies") var anomalies: List<ConsultationClientResultAnomalie>?)
