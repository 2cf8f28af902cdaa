/*
 * Keys match the property names; Gson turns obdTabDetail into a list of ObdTabDetailResponseDto,
 * and any absent key, the list included, stays null rather than empty.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class ObdResponseDto(
    @SerializedName("obdDts0Ncontrat") val obdDts0Ncontrat: Long?,
    @SerializedName("obdNdtDerdts") val obdNdtDerdts: Int?,
    @SerializedName("obdIndfinliste") val obdIndfinliste: String?,
    @SerializedName("obdBic") val obdBic: String?,
    @SerializedName("obdIban") val obdIban: String?,
    @SerializedName("obdTabDetail") val obdTabDetail: List<ObdTabDetailResponseDto>?
)
