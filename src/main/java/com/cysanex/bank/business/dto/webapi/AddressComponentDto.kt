package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

/**
 * One part of a geocoded address (street number, route, locality, postal code...) with its types.
 */
data class AddressComponentDto(
    @SerializedName("long_name") val longName: String?,
    @SerializedName("short_name") val shortName: String?,
    @SerializedName("types") val types: ArrayList<String> = arrayListOf()
)
