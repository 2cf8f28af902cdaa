/*
 * Holds the banners document as a list of BannerDto entries.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class BannerResponseDto(
    @SerializedName("banners") val banners: List<BannerDto> = emptyList()
)
