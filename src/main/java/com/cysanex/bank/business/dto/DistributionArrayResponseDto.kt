/*
 * Gson decodes one list entry: amount and percentage as Double, the fund label, number and type as
 * strings, and a nullable newFunds flag.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class DistributionArrayResponseDto(
    @SerializedName("distributionAmount")
    val distributionAmount: Double?,
    @SerializedName("distributionPercentage")
    val distributionPercentage: Double?,
    @SerializedName("fundsLabel")
    val fundsLabel: String?,
    @SerializedName("fundsNum")
    val fundsNum: String?,
    @SerializedName("fundsType")
    val fundsType: String?,
    @SerializedName("newFunds")
    val newFunds: Boolean?
)
