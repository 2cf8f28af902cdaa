/*
 * Loads the marketplace catalog for the current account and keeps only the PassWin offer at the
 * position given to the constructor, converted with OffresPassWinDTO.fromOfferPassWin. An offer
 * position outside the list, or any exception along the way, yields null.
 */
package com.cysanex.bank.passwin.offres

import android.content.Context
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.loader.AbstractDataLoader
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.hub.passwin.offres.OffresPassWinDTO

class PassWinOfferLoader(context: Context, private val offerPosition: Long) :
    AbstractDataLoader<AbstractDTO>(context) {
    private val scopeHolder = ScopeHolder()
    val koinScope get() = scopeHolder.scope
    private val offerRepository: OfferRepository by koinScope.inject()
    private val userRetriever: UserRetriever by koinScope.inject()

    override fun loadInBackground(): OffresPassWinDTO? {
        return runCatching {
            offerRepository.getMarketPlaceCatalog(userRetriever.accountNumber)
                .blockingGetUnwrap()
                .passwinOffers.getOrNull(offerPosition.toInt())?.let { offerPassWin ->
                    OffresPassWinDTO.fromOfferPassWin(offerPassWin)
                }
        }.getOrNull()
    }
}
