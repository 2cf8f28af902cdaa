/*
 * Flattens the reward matrix items of every hierarchy in a catalog response into one list of
 * OfferPassWin, each built with its hierarchy's id and sorted by OfferPassWinComparator.
 */
package com.cysanex.bank.business.models.offers

import com.cysanex.bank.business.dto.GetMarketPlaceCatalogResponseDto

data class MarketPlaceCatalog(
    val passwinOffers: List<OfferPassWin> = ArrayList()
) {
    companion object {

        /**
         * A null response or a missing nested list yields an empty catalog.
         */
        fun buildFrom(marketPlaceCatalogResponseDto: GetMarketPlaceCatalogResponseDto?): MarketPlaceCatalog {
            return MarketPlaceCatalog(
                passwinOffers = marketPlaceCatalogResponseDto?.response?.hierarchiesDetailsResponse?.map {
                    // Null items are dropped, so a hierarchy with id 7 and items [a, null, b]
                    // contributes two offers built with "7".
                    it.rewardMatrixItems?.mapNotNull { rewardMatrixItem ->
                        rewardMatrixItem?.let { dto ->
                            OfferPassWin.buildFrom(
                                it.id.toString(),
                                dto
                            )
                        }
                    } ?: emptyList()
                }?.flatten()?.sortedWith(OfferPassWinComparator()) ?: emptyList()
            )
        }
    }
}
