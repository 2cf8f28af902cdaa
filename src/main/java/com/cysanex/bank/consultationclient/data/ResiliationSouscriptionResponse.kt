/*
 * Unwraps the "ResiliationSouscriptionResponse" key, found under ProxyResult, into the model
 * carrying the result.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

data class ResiliationSouscriptionResponse(
        @JsonProperty("ResiliationSouscriptionResponse")
        var resiliationSouscriptionResponse: ResiliationSouscriptionResponseModel?
)
