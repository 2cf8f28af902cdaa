/*
 * One hierarchy entry read from the capitalized keys ID, Name and ImageURL plus itemsIndicator,
 * with every field nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class HierarchyDto(
    @SerializedName("ID") val id: Int?,
    @SerializedName("Name") val name: String?,
    @SerializedName("ImageURL") val imageURL: String?,
    @SerializedName("itemsIndicator") val itemsIndicator: Boolean?
)
