/*
 * Position data of one geocoding match: coordinates, a location type string and a viewport. Every
 * field may be null.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class GeometryDto(
    @SerializedName("location")
    val location: LocationDto?,
    @SerializedName("location_type")
    val locationType: String?,
    @SerializedName("viewport")
    val viewPort: ViewportDto?
)
