/*
 * Holds six nullable values that Gson fills from JSON keys spelled the same as the properties, so
 * a key missing from the payload leaves its property null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class OthAppResponseDto(
    @SerializedName("othAppIdferr") val othAppIdferr: String?,
    @SerializedName("othAppIdffct") val othAppIdffct: String?,
    @SerializedName("othAppCodpay") val othAppCodpay: String?,
    @SerializedName("othAppCodrt1") val othAppCodrt1: Int?,
    @SerializedName("othAppCodrt2") val othAppCodrt2: String?,
    @SerializedName("othAppFiller") val othAppFiller: String?
)
