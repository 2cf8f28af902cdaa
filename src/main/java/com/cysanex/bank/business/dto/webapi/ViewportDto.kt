package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

/**
 * Recommended visible area of a geocoding result, as its south-west and north-east corners.
 */
data class ViewportDto(
    @SerializedName("northeast") val northeast: LocationDto?,
    @SerializedName("southwest") val southwest: LocationDto?
)
