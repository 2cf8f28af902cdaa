/*
 * Maps snake_case JSON keys such as "code_reponse", "id_externe" and "msg_reponse" onto Kotlin
 * properties, several of them renamed, for example code, externalId and message.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Only "campagnes_kyc" is nullable. "id_gestions" and "indicateurs_kyc" are non-null lists, and
 * "id_externe" is read as a Long while the other ids stay strings.
 */
data class GetBackOfficeConsultationReponseDto(
    @SerializedName("code_reponse") val code: String,
    @SerializedName("id_externe") val externalId: Long,
    @SerializedName("id_backoffice") val id: String,
    @SerializedName("id_systype") val sysTypeId: String,
    @SerializedName("canal") val canal: String,
    @SerializedName("msg_reponse") val message: String,
    @SerializedName("id_gestions") val gestions: List<BackOfficeConsultationIdGestionDto>,
    @SerializedName("campagnes_kyc") val campagnesKyc: List<CampagneKycDto>?,
    @SerializedName("indicateurs_kyc") val indicateursKyc: List<IndicateursKyc>
)
