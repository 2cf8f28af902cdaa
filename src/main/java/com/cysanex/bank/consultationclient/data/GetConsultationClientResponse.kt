/*
 * Root of the consultation reply, whose "document" key holds proxy state and result; it is
 * declared non-null, unlike the nested fields.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class GetConsultationClientResponse(
        @SerializedName("document")
        @JsonProperty("document")
        var getConsultationClientDocumentModel: GetConsultationClientDocumentModel
)
