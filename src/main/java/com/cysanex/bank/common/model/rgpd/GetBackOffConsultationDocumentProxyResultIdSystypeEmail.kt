/*
 * Maps one email entry, its type and address, from the consultation record.
 */
package com.cysanex.bank.common.model.rgpd

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both fields are nullable, mutable strings.
 */
data class GetBackOffConsultationDocumentProxyResultIdSystypeEmail(@JsonProperty("email_type") var emailType: String?,
                                                                   @JsonProperty("email_adresse") var emailAdresse: String?)
