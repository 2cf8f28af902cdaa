/*
 * Gson fills four nullable Double amounts and two strings from keys that match the property names;
 * any missing key, wsMonextErreur included, leaves null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class MonextResponseDto(
    @SerializedName("disponibleComptant") val disponibleComptant: Double?,
    @SerializedName("disponibleCredit") val disponibleCredit: Double?,
    @SerializedName("plafondComptant") val plafondComptant: Double?,
    @SerializedName("plafondCredit") val plafondCredit: Double?,
    @SerializedName("source") val source: String?,
    @SerializedName("wsMonextErreur") val wsMonextErreur: String?
)
