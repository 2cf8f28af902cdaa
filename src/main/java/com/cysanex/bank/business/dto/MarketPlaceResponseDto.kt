/*
 * Marketplace response pairing a reward catalog with a list of hierarchy details.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Either part may be null when its key is absent.
 */
data class MarketPlaceResponseDto(
    @SerializedName("RewardCatalogResponse")
    val rewardCatalogResponse: RewardCatalogResponseDto?,
    @SerializedName("HierarchiesDetailsResponse")
    val hierarchiesDetailsResponse: List<HierarchiesDetailsResponseDto>?
)
