/*
 * Builds a store for the map from its web DTO. A DTO whose identifier is absent or not a whole
 * number gives no store, and other absent fields become zero coordinates or empty text.
 */
package com.cysanex.bank.business.models.store

import com.cysanex.bank.business.dto.webapi.StoreDto
import com.google.android.gms.maps.model.LatLng

class Store(
    val storeId : Long,
    val latitude : Double,
    val longitude : Double,
    val name : String,
    val address : String,
    val zipCode : String,
    val city : String
) {

    val latLong : LatLng = LatLng(latitude, longitude)

    companion object {
        fun buildFrom(dto: StoreDto): Store? {
            // toLongOrNull makes a storeId of "A12" or null return null, while "42" gives 42.
            return dto.storeId?.toLongOrNull()?.let { storeId ->
                Store(
                    storeId = storeId,
                    latitude = dto.position?.lat ?: 0.0,
                    longitude = dto.position?.lng ?: 0.0,
                    name = dto.name ?: "",
                    address = dto.address ?: "",
                    zipCode = dto.zipCode ?: "",
                    city = dto.city ?: ""
                )
            }
        }
    }
}
