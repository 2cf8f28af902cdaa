/*
 * Builds a StoreList from a stores response and keeps only the non-null results of
 * Store.buildFrom; count comes from the response, 0 when absent, not from the list size.
 */
package com.cysanex.bank.business.models.store

import com.cysanex.bank.business.dto.webapi.StoresResponseDto

data class StoreList(
    val stores: List<Store>,
    val count: Int
) {

    companion object {
        fun buildFrom(dto: StoresResponseDto): StoreList {
            return StoreList(
                stores = dto.results.mapNotNull(Store.Companion::buildFrom),
                count = dto.count ?: 0
            )
        }
    }
}
