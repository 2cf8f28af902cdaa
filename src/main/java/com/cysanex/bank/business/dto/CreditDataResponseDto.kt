/*
 * Maps a credit record from JSON through Gson's @SerializedName keys, each of which equals its
 * property name. The record covers an account number, amounts such as insurance totals and the
 * amount refunded to date, codes, and schedule and opening dates. The class only holds the parsed
 * values; it converts no dates and computes no totals.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * The types differ by field. accountNumber is a Long, and the amounts and todu are Doubles. Dates,
 * duration, monthlyInstalment and wholeRealAnnualRate stay Strings exactly as received. All
 * properties are nullable, so missing keys give null.
 */
data class CreditDataResponseDto(
    @SerializedName("accountNumber")
    val accountNumber: Long?,
    @SerializedName("amountRefoundedToDate")
    val amountRefoundedToDate: Double?,
    @SerializedName("classification")
    val classification: String?,
    @SerializedName("companyCd")
    val companyCd: String?,
    @SerializedName("duration")
    val duration: String?,
    @SerializedName("firstScheduleLineDt")
    val firstScheduleLineDt: String?,
    @SerializedName("goodsCd")
    val goodsCd: String?,
    @SerializedName("holderCommercialGrpOrderNumber")
    val holderCommercialGrpOrderNumber: String?,
    @SerializedName("insuranceMonthlyAmount")
    val insuranceMonthlyAmount: Double?,
    @SerializedName("insuranceTotalAmount")
    val insuranceTotalAmount: Double?,
    @SerializedName("lastScheduleLineDt")
    val lastScheduleLineDt: String?,
    @SerializedName("loadAmount")
    val loadAmount: Double?,
    @SerializedName("monthlyInstalment")
    val monthlyInstalment: String?,
    @SerializedName("openingDt")
    val openingDt: String?,
    @SerializedName("organizationalUnitId")
    val organizationalUnitId: String?,
    @SerializedName("producerProductId")
    val producerProductId: String?,
    @SerializedName("stateCd")
    val stateCd: String?,
    @SerializedName("todu")
    val todu: Double?,
    @SerializedName("wholeRealAnnualRate")
    val wholeRealAnnualRate: String?,
    @SerializedName("withdrawalDay")
    val withdrawalDay: String?
)
