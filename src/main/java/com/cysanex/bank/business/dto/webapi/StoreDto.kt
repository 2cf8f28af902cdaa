/*
 * Holds one store entry from a store list response, as read by Gson; each field is nullable, so a
 * missing JSON key leaves it null.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class StoreDto(
    @SerializedName("position") val position: PositionDto?,
    @SerializedName("store_id") val storeId: String?,
    @SerializedName("carrefour_store_uid") val carrefourStoreId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("zipcode") val zipCode: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("contact_phone") val contactPhone: String?,
    @SerializedName("contact_email") val contactEmail: String?
)
