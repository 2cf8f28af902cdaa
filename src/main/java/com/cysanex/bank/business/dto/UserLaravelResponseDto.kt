/*
 * Gson decodes a JSON response into this holder, each @SerializedName mapping a differently named
 * key onto a property.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class UserLaravelResponseDto(
    @SerializedName("foyerComposant")
    val foyerComponant : String?,
    @SerializedName("numDossierParDefaut")
    val accountNumber : String?,
    @SerializedName("panoramasResponse")
    val panoramaBanque : GetPanoramaBanqueResponseDto
)
