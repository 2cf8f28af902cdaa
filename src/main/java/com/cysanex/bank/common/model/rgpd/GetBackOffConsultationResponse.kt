/*
 * Wraps the back-office consultation response around one document, which may be null.
 */
package com.cysanex.bank.common.model.rgpd

import com.fasterxml.jackson.annotation.JsonProperty

data class GetBackOffConsultationResponse(
        @JsonProperty("document")
        val document: GetBackOffConsultationDocument?
)
