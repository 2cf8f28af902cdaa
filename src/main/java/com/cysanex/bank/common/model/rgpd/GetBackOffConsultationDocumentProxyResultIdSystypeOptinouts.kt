/*
 * Maps one opt-in/opt-out entry of the consultation record as value, type and channel strings.
 */
package com.cysanex.bank.common.model.rgpd

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All three stay raw nullable strings, and nothing here checks or converts them.
 */
data class GetBackOffConsultationDocumentProxyResultIdSystypeOptinouts(@JsonProperty("optinout_valeur") var optinoutValeur: String?,
                                                                       @JsonProperty("optinout_type") var optinoutType: String?,
                                                                       @JsonProperty("optinout_canal") var optinoutCanal: String?)
