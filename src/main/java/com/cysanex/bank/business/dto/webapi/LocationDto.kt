/*
 * Latitude and longitude of a geocoded point; either may be null.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class LocationDto(
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lng")
    val lng: Double?
)
