/*
 * One geocoding match: address components, formatted address, geometry, place id, plus code and
 * type tags. The two lists default to empty in Kotlin, and the nested objects map to GeometryDto
 * and PlusCodeDto.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class GoogleMapGeocodingResultDto(
    @SerializedName("address_components")
    val addressComponents: ArrayList<AddressComponentDto> = arrayListOf(),
    @SerializedName("formatted_address")
    val formatedAddress: String?,
    @SerializedName("geometry")
    val geometry: GeometryDto?,
    @SerializedName("place_id")
    val placeId: String?,
    @SerializedName("plus_code")
    val plusCode: PlusCodeDto?,
    @SerializedName("types")
    val types: ArrayList<String> = arrayListOf()
)
