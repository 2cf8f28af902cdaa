/*
 * Holds one credit record read from JSON by Gson, with every field kept as a nullable string, so
 * amounts, rates and dates arrive unparsed and must be converted by whoever uses them.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key equals its property name, so the JSON key stays fixed if a property is
 * renamed; a key missing from the payload leaves that property null, and equality compares all
 * twenty fields as text.
 */
data class CreditDataDto(
    @SerializedName("accountNumber")
    val accountNumber: String?,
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
    @SerializedName("lastScheduleLineDt")
    val lastScheduleLineDt: String?,
    @SerializedName("loadAmount")
    val loadAmount: String?,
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
    val todu: String?,
    @SerializedName("wholeRealAnnualRate")
    val wholeRealAnnualRate: String?,
    @SerializedName("withdrawalDay")
    val withdrawalDay: String?,
    @SerializedName("amountRefoundedToDate")
    val amountRefoundedToDate: String?,
    @SerializedName("insuranceTotalAmount")
    val insuranceTotalAmount: String?,
    @SerializedName("insuranceMonthlyAmount")
    val insuranceMonthlyAmount: String?,
)
