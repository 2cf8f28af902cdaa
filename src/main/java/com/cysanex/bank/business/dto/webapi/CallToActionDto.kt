package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

/**
 * A button of a Pass offer: its label, its kind of action and the address it opens.
 */
data class CallToActionDto(
    @SerializedName("content") val content: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("url") val url: String?
)
