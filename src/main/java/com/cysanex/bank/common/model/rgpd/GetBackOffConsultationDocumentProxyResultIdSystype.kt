/*
 * Holds one record of the back-office consultation result as a Jackson-bound data class. Its
 * email, phone number and opt-in/out lists use the entry classes from this package.
 */
package com.cysanex.bank.common.model.rgpd

import com.fasterxml.jackson.annotation.JsonProperty

data class GetBackOffConsultationDocumentProxyResultIdSystype (@JsonProperty("emails") var emails: List<GetBackOffConsultationDocumentProxyResultIdSystypeEmail>,
                                                               @JsonProperty("code_postal") var codePostal: String?,
                                                               @JsonProperty("ville") var ville: String?,
                                                               @JsonProperty("id_gestion") var id_gestion: String?,
                                                               @JsonProperty("numeros_tels") var numerosTels: List<GetBackOffConsultationDocumentProxyResultIdSystypeNumeroTel>?,
                                                               @JsonProperty("adresse_1") var address1: String?,
                                                               @JsonProperty("optinouts") var optinouts: List<GetBackOffConsultationDocumentProxyResultIdSystypeOptinouts>?,
                                                               @JsonProperty("date_maj_id") var date_maj_id: String?,
                                                               @JsonProperty("id_systype") var id_systype: String?,
                                                               @JsonProperty("adresse_2") var adresse2: String?,
                                                               @JsonProperty("pays")var pays: String?)
