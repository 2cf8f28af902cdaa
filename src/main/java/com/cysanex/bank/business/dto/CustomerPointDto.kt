/*
 * Gson-mapped points summary for one customer, holding point totals and a per-account list of
 * AccountPointsDto entries.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class CustomerPointDto(
        @SerializedName("customerId")
        val customerId: Long?,
        @SerializedName("AvailablePoints")
        val availablePoints: Float?,
        @SerializedName("OnHoldPoints")
        val onHoldPoints:Float?,
        @SerializedName("previousBalance")
        val previousBalance:Float?,
        @SerializedName("pointsEarned")
        val pointsEarned:Float?,
        @SerializedName("pointsRedeemed")
        val pointsRedeemed:Float?,
        @SerializedName("AccountPoints")
        val accountPoints:List<AccountPointsDto>
)
