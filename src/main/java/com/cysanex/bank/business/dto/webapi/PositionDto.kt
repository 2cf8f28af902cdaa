/*
 * Holds a latitude and longitude pair read by Gson; either may be null.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class PositionDto(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lng") val lng: Double?
)
