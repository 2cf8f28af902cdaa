/*
 * Top-level geocoding reply: a list of matches, empty by default when built in Kotlin, plus a
 * GoogleMapApiStatus.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class GeocodingResponseDto(
    @SerializedName("results")
    val result: ArrayList<GoogleMapGeocodingResultDto> = arrayListOf(),
    @SerializedName("status")
    val status: GoogleMapApiStatus
)
