/*
 * Innermost resiliation result: Jackson reads souscriptionResil, anomalies as one plain string,
 * and assure, each of them nullable.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

data class ResiliationSouscriptionResultModel(
        @JsonProperty("souscriptionResil")
        var souscriptionResil: SouscriptionResilModel?,
        @JsonProperty("anomalies")
        var anomalies: String?,
        @JsonProperty("assure")
        var assure: ConsultationClientAssureModel?
)
