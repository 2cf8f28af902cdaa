/*
 * Holds one fund's share of a savings account's assets, parsed by Gson with every field nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Numeric fields are Double, so non-integer unit counts fit.
 */
data class SavingAccountAssetDistributionDto(
    @SerializedName("fundsLiquidationValue") val fundsLiquidationValue: Double?,
    @SerializedName("fundsPercentage") val fundsPercentage: Double?,
    @SerializedName("fundsLabel") val fundsLabel: String?,
    @SerializedName("fundsAmount") val fundsAmount: Double?,
    @SerializedName("fundsNumberOfUnits") val fundsNumberOfUnits: Double?
)
