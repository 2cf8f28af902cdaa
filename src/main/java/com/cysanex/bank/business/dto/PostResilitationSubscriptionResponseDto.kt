/*
 * Gson maps a resilitation subscription reply into the assure record, a required statut, the resil
 * result and optional anomalies.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.dto.common.ConsultationClientAssureDto
import com.google.gson.annotations.SerializedName

/**
 * Property subscriptionResil reads the JSON key souscriptionResil, so parsing follows the
 * annotation, not the property name.
 */
class PostResilitationSubscriptionResponseDto(
    @SerializedName("assure")
    val assure: ConsultationClientAssureDto?,
    @SerializedName("statut")
    val statut: String,
    @SerializedName("souscriptionResil")
    val subscriptionResil: ResilitationSubscriptionResultResilDto?,
    @SerializedName("anomalies")

    val anomalies: List<AnomalyClientDto>?
)
