/*
 * Holds a household's point balances and its per-customer point entries, which Gson fills from
 * JSON keys that mix capitalised and camelCase names; every value may be null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class HouseholdDto(
    @SerializedName("householdId") val householdId: Long?,
    @SerializedName("AvailablePoints") val availablePoints: Float?,
    @SerializedName("OnHoldPoints") val onHoldPoints: Float?,
    @SerializedName("previousBalance") val previousBalance: Float?,
    @SerializedName("pointsEarned") val pointsEarned: Float?,
    @SerializedName("pointsRedeemed") val pointsRedeemed: Float?,
    @SerializedName("CustomerPoints") val customerPoints: List<CustomerPointDto>?
)
