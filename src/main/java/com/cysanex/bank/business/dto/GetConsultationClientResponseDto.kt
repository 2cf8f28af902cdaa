/*
 * Gson maps the JSON keys assure, statut and anomalies onto these fields, and assure and anomalies
 * may come through as null.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.dto.common.ConsultationClientAssureDto
import com.google.gson.annotations.SerializedName

class GetConsultationClientResponseDto(
    @SerializedName("assure")
    val assure: ConsultationClientAssureDto?,
    @SerializedName("statut")
    val statut: String,
    @SerializedName("anomalies")
    val anomalies: List<AnomalyClientDto>?
)
