/*
 * Holds one ad location parsed by Gson, with its id, an image string and the call-to-action
 * entries found under the "calltoaction" key.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class PubAppLocationDto(
    @SerializedName("locationId") val locationId: Int?,
    @SerializedName("image") val image: String?,
    @SerializedName("calltoaction") val actions: List<PubAppLocationCallToActionDto?>?
)
