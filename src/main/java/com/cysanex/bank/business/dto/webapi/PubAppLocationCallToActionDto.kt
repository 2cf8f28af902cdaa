/*
 * Holds one call-to-action parsed by Gson: a numeric type and a URL.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class PubAppLocationCallToActionDto(
    @SerializedName("type") val type: Int?,
    @SerializedName("url") val url: String?
)
