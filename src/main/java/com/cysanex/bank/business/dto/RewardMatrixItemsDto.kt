/*
 * Holds one reward item read by Gson; every field is nullable, so a missing JSON key leaves its
 * property null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * SerializedName pins each JSON key, so renaming a property keeps the wire format.
 */
data class RewardMatrixItemsDto(
    @SerializedName("rewardMatrixItemId") val rewardMatrixItemId: Long?,
    @SerializedName("rewardItemShortDescription") val rewardItemShortDescription: String?,
    @SerializedName("rewardItemLongDescription") val rewardItemLongDescription: String?,
    @SerializedName("rewardItemImageURL") val rewardItemImageURL: String?,
    @SerializedName("rewardMatrixItemPointValue") val rewardMatrixItemPointValue: Float?,
    @SerializedName("personalizationInformationLength") val personalizationInformationLength: Int?,
    @SerializedName("personalizationLabel") val personalizationLabel: String?
)
