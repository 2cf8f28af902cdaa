/*
 * Groups the three nullable parts of a credit file detail reply, which Gson fills from the JSON
 * keys entete, monext and responseDetailDossierCredit.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetDetailDossierCreditResponseDto(
    @SerializedName("entete")
    val entete: EnteteResponseDto?,

    @SerializedName("monext")
    val monext: MonextResponseDto?,

    @SerializedName("responseDetailDossierCredit")
    val responseDetailDossierCredit: DetailDossierCreditResponseDto?
)
