/*
 * The top-level JSON key document is read into a non-null document model, so input without that
 * key cannot be built.
 */
package com.cysanex.bank.common.model.enrollment

import com.fasterxml.jackson.annotation.JsonProperty

data class GetEnrollmentControlByReferenceResponseModel(
    @JsonProperty("document") var getEnrollmentDocumentModel: GetEnrollmentControlByReferenceDocumentModel
)
