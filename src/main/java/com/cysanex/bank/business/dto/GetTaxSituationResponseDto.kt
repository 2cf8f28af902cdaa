/*
 * Gson-mapped tax figures for a holding, such as balance, unit count, prices, gains and per-year
 * rows, all nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key yearData binds to the property yearDatumDtos through SerializedName, so the
 * property name and the JSON key can differ without breaking parsing.
 */
data class GetTaxSituationResponseDto(
    @SerializedName("balance")
    val balance: Double?,
    @SerializedName("entete")
    val entete: EnteteResponseDto?,
    @SerializedName("histoExisting")
    val histoExisting: Boolean?,
    @SerializedName("liquidationValue")
    val liquidationValue: Double?,
    @SerializedName("numberOfUnits")
    val numberOfUnits: Double?,
    @SerializedName("unrealizedGains")
    val unrealizedGains: Double?,
    @SerializedName("weightedAveragePrice")
    val weightedAveragePrice: Double?,
    @SerializedName("yearData")
    val yearDatumDtos: List<YearDataDto>?
)
