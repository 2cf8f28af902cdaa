/*
 * Wraps the list of ad locations that Gson reads from the "adLocations" key.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class PubAppResponseDto(
    @SerializedName("adLocations") val locations: List<PubAppLocationDto?>?
)
