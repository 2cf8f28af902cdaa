/*
 * Holds the detailed record for one store, as read by Gson: the same fields as a list entry, plus
 * a second address line, a services object and a day-pass string.
 */
package com.cysanex.bank.business.dto.webapi

import com.cysanex.bank.business.dto.serializers.RawJsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

data class StoreInformationResponseDto(
    @SerializedName("position") val position: PositionDto?,
    @SerializedName("store_id") val storeId: String?,
    @SerializedName("carrefour_store_uid") val carrefourStoreId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("address2") val address2: String?,
    @SerializedName("zipcode") val zipCode: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("contact_phone") val contactPhone: String?,
    @SerializedName("contact_email") val contactEmail: String?,
    @SerializedName("services")
    @JsonAdapter(RawJsonObject::class) val services: JsonObject?,
    @SerializedName("day_pass_select") val dayPassSelect: String?
)
