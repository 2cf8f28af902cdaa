/*
 * Holds one account's point figures as Gson maps them from JSON.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * The keys AvailablePoints and OnHoldPoints start with capitals unlike the other keys, so the JSON
 * names differ in case from the Kotlin properties. All point values are nullable Floats.
 */
data class AccountPointsDto(
    @SerializedName(value = "accountId")
    val accountId: Long?,
    @SerializedName(value = "AvailablePoints")
    val availablePoints: Float?,
    @SerializedName(value = "OnHoldPoints")
    val onHoldPoints: Float?,
    @SerializedName(value = "previousBalance")
    val previousBalance: Float?,
    @SerializedName(value = "pointsEarned")
    val pointsEarned: Float?,
    @SerializedName(value = "pointsRedeemed")
    val pointsRedeemed: Float?,
)
