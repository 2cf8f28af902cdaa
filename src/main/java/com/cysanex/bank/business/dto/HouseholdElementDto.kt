/*
 * Carries one household's identity, current point figures, lifetime and year-to-date totals and
 * its point aging values, each read by Gson from the camelCase JSON key named in its annotation.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so callers must allow any figure or name to be missing, and the
 * aging values are kept as Float, like the point amounts.
 */
data class HouseholdElementDto(
    @SerializedName("householdId") val householdId: Long?,
    @SerializedName("householdRedeemerCode") val householdRedeemerCode: String?,
    @SerializedName("householdName") val householdName: String?,
    @SerializedName("previousPointBalance") val previousPointBalance: Float?,
    @SerializedName("pointsEarned") val pointsEarned: Float?,
    @SerializedName("pointsAvailable") val pointsAvailable: Float?,
    @SerializedName("pointsRedeemed") val pointsRedeemed: Float?,
    @SerializedName("lifePointsEarned") val lifePointsEarned: Float?,
    @SerializedName("lifePointsRedeemed") val lifePointsRedeemed: Float?,
    @SerializedName("ytdPointsEarned") val ytdPointsEarned: Float?,
    @SerializedName("ytdPointsRedeemed") val ytdPointsRedeemed: Float?,
    @SerializedName("pointAgingRule") val pointAgingRule: Float?,
    @SerializedName("pointAgingPeriod") val pointAgingPeriod: Float?
)
