/*
 * Converts a geocoding response into address results, keeping only addresses that mention France.
 * buildFrom switches on the response status: OK results are filtered and mapped, and every other
 * status gives an empty list. Each result also holds a LatLng built from its coordinates.
 */
package com.cysanex.bank.business.models.store

import com.cysanex.bank.business.dto.webapi.GeocodingResponseDto
import com.cysanex.bank.business.dto.webapi.GoogleMapApiStatus
import com.google.android.gms.maps.model.LatLng

data class GeocodingResult(
    val placeId : String?,
    val formattedAddress : String,
    val compoundCode : String?,
    val globalCode : String?,
    val locationType : String?,
    val latitude : Double,
    val longitude : Double,
) {

    /**
     * Computed once from the constructor coordinates; because those are read-only, it cannot drift
     * from them.
     */
    val latLong : LatLng = LatLng(latitude, longitude)

    companion object {
        private const val COUNTRY_FRANCE = "FRANCE"

        fun buildFrom(dto: GeocodingResponseDto): List<GeocodingResult> {
            return when (dto.status) {
                GoogleMapApiStatus.OK -> {
                    // A result is kept only when its uppercased address contains FRANCE, so "Lyon,
                    // France" passes, "Madrid, Spain" is dropped, and a null address is dropped.
                    // Missing coordinates become 0.0.
                    dto.result
                        .filter { it.formatedAddress?.uppercase()?.contains(COUNTRY_FRANCE) == true }
                        .map { resultDto ->
                            GeocodingResult(
                                placeId = resultDto.placeId,
                                formattedAddress = resultDto.formatedAddress ?: COUNTRY_FRANCE,
                                compoundCode = resultDto.plusCode?.compoundCode,
                                globalCode = resultDto.plusCode?.globalCode,
                                locationType = resultDto.geometry?.locationType,
                                latitude = resultDto.geometry?.location?.lat ?: 0.0,
                                longitude = resultDto.geometry?.location?.lng ?: 0.0
                            )
                        }
                }
                // ZERO_RESULTS gives the same empty list as the error statuses, so callers cannot
                // tell them apart.
                GoogleMapApiStatus.ZERO_RESULTS -> emptyList()
                // Toutes les erreurs sont traitées identiquement, donc ignorées !
                else -> emptyList()
            }
        }
    }
}
