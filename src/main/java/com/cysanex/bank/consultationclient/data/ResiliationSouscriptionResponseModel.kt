/*
 * Next layer down: the "ResiliationSouscriptionResult" key, which holds souscriptionResil,
 * anomalies and assure.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

data class ResiliationSouscriptionResponseModel(
        @JsonProperty("ResiliationSouscriptionResult")
        var resiliationSouscriptionResult: ResiliationSouscriptionResultModel?
)
