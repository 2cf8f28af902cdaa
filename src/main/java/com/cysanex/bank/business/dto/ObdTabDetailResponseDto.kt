/*
 * Holds one detail record decoded by Gson from JSON, one nullable property per key, with no logic
 * of its own.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class ObdTabDetailResponseDto(
    @SerializedName("obdNdos")
    val obdNdos: Long?,
    @SerializedName("obdCprodcom")
    val obdCprodcom: String?,
    @SerializedName("obdQuantprel")
    val obdQuantprel: Int?,
    @SerializedName("obdCposa")
    val obdCposa: String?,
    @SerializedName("obdDderech")
    val obdDderech: String?,
    @SerializedName("obdDurcred")
    val obdDurcred: Int?,
    @SerializedName("obdDurrestcred")
    val obdDurrestcred: Int?,
    @SerializedName("obdMmens")
    val obdMmens: Float?,
    @SerializedName("obdTaeg")
    val obdTaeg: Float?,
    @SerializedName("obdMdeco")
    val obdMdeco: Float?,
    @SerializedName("obdSmtodu")
    val obdSmtodu: String?,
    @SerializedName("obdMtodu")
    val obdMtodu: Float?,
    @SerializedName("obdSmsrec")
    val obdSmsrec: String?,
    @SerializedName("obdMsrec")
    val obdMsrec: Float?,
    @SerializedName("obdAss")
    val obdAss: Int?,
    @SerializedName("obdMtass")
    val obdMtass: Float?,
    @SerializedName("obdTnc")
    val obdTnc: Float?,
    @SerializedName("obdTegm")
    val obdTegm: Float?,
    @SerializedName("obdLibfinanc")
    val obdLibfinanc: String?,
    @SerializedName("obdDureeeffrest")
    val obdDureeeffrest: Int?,
    @SerializedName("obdMensavenir")
    val obdMensavenir: Float?,
    @SerializedName("obdDmensavenir")
    val obdDmensavenir: String?,
    @SerializedName("obdMensdumois")
    val obdMensdumois: Float?,
    @SerializedName("obdCoptass")
    val obdCoptass: String?,
    @SerializedName("obdCoptcoass")
    val obdCoptcoass: String?,
    @SerializedName("obdDfin")
    val obdDfin: String?,
    @SerializedName("obdTxAssmens")
    val obdTxAssmens: Float?,
    @SerializedName("obdCdettarif")
    val obdCdettarif: String?,
    @SerializedName("obdMensfinale")
    val obdMensfinale: Float?,
    @SerializedName("obdCoutrestant")
    val obdCoutrestant: Float?,
    @SerializedName("obdCouttass")
    val obdCouttass: Float?,
    @SerializedName("obdMtagiop")
    val obdMtagiop: Float?,
    @SerializedName("obdSmtodup")
    val obdSmtodup: String?,
    @SerializedName("obdMtodup")
    val obdMtodup: Float?,
    @SerializedName("obdTncan")
    val obdTncan: Float?
)
