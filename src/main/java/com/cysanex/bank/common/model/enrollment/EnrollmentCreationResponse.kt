/*
 * Jackson binds the JSON fields codeRetour and libelleRetour into this mutable holder, and either
 * one may be null.
 */
package com.cysanex.bank.common.model.enrollment

import com.fasterxml.jackson.annotation.JsonProperty

data class EnrollmentCreationResponse(
    @JsonProperty("codeRetour") var codeRetour: String?,
    @JsonProperty("libelleRetour") var libelleRetour: String?
)
