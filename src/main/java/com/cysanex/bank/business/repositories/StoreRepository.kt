/*
 * Reads store data from the web API. Each method picks a WebApiEndpoint, builds a map of string
 * parameters and hands both to the inherited call. It then maps the typed response DTO into a
 * store model through that model's buildFrom. Geocoding takes a free-text query, store details
 * take a store id, and the store list takes no parameters.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.webapi.GeocodingResponseDto
import com.cysanex.bank.business.dto.webapi.StoreInformationResponseDto
import com.cysanex.bank.business.dto.webapi.StoresResponseDto
import com.cysanex.bank.business.models.store.GeocodingResult
import com.cysanex.bank.business.models.store.StoreDetails
import com.cysanex.bank.business.models.store.StoreList
import com.cysanex.bank.business.webApi.WebApiClient
import com.cysanex.bank.business.webApi.enums.WebApiEndpoint
import io.reactivex.Single
import java.net.URLEncoder

class StoreRepository(webApi: WebApiClient) : WebApiRepository(webApi) {
    fun getGeocode(query: String): Single<List<GeocodingResult>> {
        val endpoint = WebApiEndpoint.GEOCODING
        // The query is URL-encoded as UTF-8, so "Rue de la Paix" is sent as "Rue+de+la+Paix". If
        // encoding throws, runCatching falls back to the raw query instead of failing the call.
        val params = hashMapOf(Pair("query", kotlin.runCatching { URLEncoder.encode(query, "UTF-8") }.getOrDefault(query)))

        return call<GeocodingResponseDto>(endpoint, params)
            .map(::toGeocodingResults)
    }

    fun getStoreDetails(storeId: String): Single<StoreDetails> {
        val endpoint = WebApiEndpoint.STORE
        val params = hashMapOf(Pair("storeId", storeId))

        return call<StoreInformationResponseDto>(endpoint, params)
            .map(::toStoreDetails)
    }

    fun getStores(): Single<StoreList> {
        val endpoint = WebApiEndpoint.STORES
        // No parameters are sent for the full store list, only an empty map.
        val params = HashMap<String, String>()

        return call<StoresResponseDto>(endpoint, params)
            .map(::toStoreList)
    }

    companion object {
        private fun toGeocodingResults(dto: GeocodingResponseDto) = GeocodingResult.buildFrom(dto)
        private fun toStoreDetails(dto: StoreInformationResponseDto) = StoreDetails.buildFrom(dto)
        private fun toStoreList(dto: StoresResponseDto) = StoreList.buildFrom(dto)
    }
}
