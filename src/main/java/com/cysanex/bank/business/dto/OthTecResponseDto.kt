/*
 * Carries ten values as Gson reads them, two as integers and the rest as strings, and sits inside
 * OthZcomResponseDto under the key othTec; any of them may be null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class OthTecResponseDto(
    @SerializedName("othTecTypmsg") val othTecTypmsg: String?,
    @SerializedName("othTecNumvrs") val othTecNumvrs: Int?,
    @SerializedName("othTecJavpgm") val othTecJavpgm: String?,
    @SerializedName("othTecMvspgm") val othTecMvspgm: String?,
    @SerializedName("othTecIdfreq") val othTecIdfreq: String?,
    @SerializedName("othTecTypgtw") val othTecTypgtw: String?,
    @SerializedName("othTecIdfptn") val othTecIdfptn: String?,
    @SerializedName("othTecIdfcnl") val othTecIdfcnl: String?,
    @SerializedName("othTecNvsxch") val othTecNvsxch: String?,
    @SerializedName("othTecLgrcom") val othTecLgrcom: Int?
)
