/*
 * Maps one phone entry of the consultation record: the number, its qualification level and its
 * type.
 */
package com.cysanex.bank.common.model.rgpd

import com.fasterxml.jackson.annotation.JsonProperty

data class GetBackOffConsultationDocumentProxyResultIdSystypeNumeroTel(@JsonProperty("numero_tel") var telNumber: String?,
                                                                       @JsonProperty("niveau_qualification") var levelQualification: String?,
                                                                       @JsonProperty("numero_type") var typeNumero: String?)
