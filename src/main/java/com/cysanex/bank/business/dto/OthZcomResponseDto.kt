/*
 * Groups the two nested blocks, each null when its key is absent.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class OthZcomResponseDto(
    @SerializedName("othTec") val othTec: OthTecResponseDto?,
    @SerializedName("othApp") val othApp: OthAppResponseDto?
)
