/*
 * Wraps the enrollment control document that Jackson reads from the JSON "document" field.
 */
package com.cysanex.bank.common.model.enrollment

import com.fasterxml.jackson.annotation.JsonProperty

data class GetEnrollmentControlResponseModel(
        @JsonProperty("document")
        var getEnrollmentDocumentModel: GetEnrollmentControlDocumentModel
)
