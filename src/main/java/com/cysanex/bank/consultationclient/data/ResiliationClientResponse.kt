/*
 * Root of the resiliation reply: a nullable "document" key holding the
 * ResiliationClientDocumentModel.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

data class ResiliationClientResponse (
        @JsonProperty("document")
        var getConsultationClientDocumentModel: ResiliationClientDocumentModel?
)
