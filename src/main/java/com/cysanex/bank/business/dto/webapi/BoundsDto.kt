package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

/**
 * Area holding every store of a search, as its south-west and north-east corners.
 */
data class BoundsDto(
    @SerializedName("northEast") val northEast: PositionDto?,
    @SerializedName("southWest") val southWest: PositionDto?
)
