/*
 * One offer entry read from JSON: content, node id, title, category, legal text, image and url,
 * each nullable. The JSON key calltoaction fills items, which defaults to an empty list.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class OffrePassDto(
    @SerializedName("content")
    val content: String?,
    @SerializedName("nodeID")
    val nodeId: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("legals")
    val legals: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("calltoaction")
    val items: ArrayList<CallToActionDto> = arrayListOf()
)
