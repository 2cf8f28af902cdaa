/*
 * Gson fills one property entry (code, label and value, each nullable), and subscription records
 * nest lists of these.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class ConsultationClientPropertyDto(
    @SerializedName("codePropriete")
    val code: String?,
    @SerializedName("libellePropriete")
    val label: String?,
    @SerializedName("valeur")
    val value: String?
)
