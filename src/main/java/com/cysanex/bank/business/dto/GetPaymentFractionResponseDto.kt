/*
 * Holds two nullable nested parts read from the JSON keys othZcom and obd.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetPaymentFractionResponseDto (
    @SerializedName("othZcom") val othZcom: OthZcomResponseDto?,
    @SerializedName("obd") val obd: ObdResponseDto?
)
