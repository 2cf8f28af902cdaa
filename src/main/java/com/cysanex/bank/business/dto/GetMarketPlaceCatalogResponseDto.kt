/*
 * Wraps a marketplace catalog reply parsed by Gson, with status and error strings around a
 * MarketPlaceResponseDto payload.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetMarketPlaceCatalogResponseDto (
    @SerializedName("status") val status: String?,
    @SerializedName("response") val response: MarketPlaceResponseDto?,
    @SerializedName("error") val error: String?
 )
