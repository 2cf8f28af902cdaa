/*
 * Holds a store list response from Gson: bounds, a result count and the StoreDto results.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class StoresResponseDto(
    @SerializedName("bounds") val bounds: BoundsDto?,
    @SerializedName("count") val count: Int? = 0,
    @SerializedName("results") val results: ArrayList<StoreDto> = arrayListOf()
)
