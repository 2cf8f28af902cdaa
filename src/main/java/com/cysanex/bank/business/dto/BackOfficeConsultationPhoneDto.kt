/*
 * Holds one phone entry that Gson parses from its annotated JSON keys; only qualificationLevel can
 * be reassigned afterwards.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class BackOfficeConsultationPhoneDto(
    @SerializedName("numero_type")
    val type: String?,

    @SerializedName("numero_tel")
    val phone: String?,

    @SerializedName("niveau_qualification")
    var qualificationLevel: Int?,
)
