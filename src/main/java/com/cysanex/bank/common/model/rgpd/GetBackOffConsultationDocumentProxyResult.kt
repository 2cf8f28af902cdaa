/*
 * Carries the proxy result fields, mapping snake_case JSON keys such as msg_reponse and
 * code_reponse onto camelCase Kotlin properties.
 */
package com.cysanex.bank.common.model.rgpd

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The id_gestions key binds to idGestion as a nested IdSystype object, while the id_systype key
 * stays a plain String.
 */
data class GetBackOffConsultationDocumentProxyResult(
    @JsonProperty("msg_reponse") var messageResponse: String?,
    @JsonProperty("id_backoffice") var idBackOffice: String?,
    @JsonProperty("code_reponse") var codeResponse: String?,
    @JsonProperty("id_externe") var idExterne: String?,
    @JsonProperty("canal") var canal: String?,
    @JsonProperty("id_systype") var idSystype: String?,
    @JsonProperty("id_gestions") var idGestion: GetBackOffConsultationDocumentProxyResultIdSystype?
)
