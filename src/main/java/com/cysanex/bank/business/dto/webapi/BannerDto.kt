package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

/**
 * One information banner: the journey ("parcours") it shows on, its type and its text.
 */
data class BannerDto(
    @SerializedName("parcours") val bannerScreen: String?,
    @SerializedName("type") val bannerType: String?,
    @SerializedName("message") val bannerMessage: String?
)
