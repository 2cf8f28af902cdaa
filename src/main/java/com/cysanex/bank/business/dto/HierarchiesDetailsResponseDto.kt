/*
 * Hierarchy detail reply: an ID and its list of reward matrix items, both nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class HierarchiesDetailsResponseDto(
    @SerializedName("ID") val id: Int?,
    @SerializedName("RewardMatrixItems") val rewardMatrixItems: List<RewardMatrixItemsDto>?
)
