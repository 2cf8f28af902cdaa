/*
 * Carries point balances and a list of households, each value nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * AvailablePoints, OnHoldPoints and Households start with a capital, unlike the other keys, so
 * each SerializedName must match that case exactly.
 */
data class PointDetailsDto(
    @SerializedName("AvailablePoints")
    val availablePoints: Float?,
    @SerializedName("OnHoldPoints")
    val onHoldPoints: Float?,
    @SerializedName("previousBalance")
    val previousBalance: Float?,
    @SerializedName("pointsEarned")
    val pointsEarned: Float?,
    @SerializedName("pointsRedeemed")
    val pointsRedeemed: Float?,
    @SerializedName("Households")
    val households: List<HouseholdDto>?
)
