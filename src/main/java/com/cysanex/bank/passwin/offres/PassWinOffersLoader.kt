/*
 * Loads the marketplace catalog for the current account and builds the full PassWin offer list
 * from it. On any Exception it returns an empty ListOffresPassWinDTO instead. That DTO holds the
 * mapped error and a fixed unavailable-service message, so callers always get a DTO.
 */
package com.cysanex.bank.passwin.offres

import android.content.Context
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.exception.ThrowableException
import com.cysanex.bank.common.loader.AbstractDataLoader
import com.cysanex.bank.common.manager.DtoErrorMapper
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.hub.passwin.offres.ListOffresPassWinDTO

class PassWinOffersLoader(context: Context) : AbstractDataLoader<AbstractDTO>(context) {
    private val scopeHolder = ScopeHolder()
    val koinScope get() = scopeHolder.scope
    private val offerRepository: OfferRepository by koinScope.inject()
    private val userRetriever: UserRetriever by koinScope.inject()

    override fun loadInBackground(): ListOffresPassWinDTO {
        // Only Exception subclasses are caught; Errors still propagate.
        return try {
            offerRepository.getMarketPlaceCatalog(userRetriever.accountNumber)
                .blockingGetUnwrap()
                .let { response ->
                    ListOffresPassWinDTO.fromMarketPlaceCatalog(response)
                }
        } catch (exception: Exception) {
            // When the exception has a cause, that cause is wrapped in LocalizedException; with no
            // cause, the exception itself is wrapped in ThrowableException.
            val localizedException = exception.cause?.let { LocalizedException(it) }
                ?: ThrowableException(exception)
            ListOffresPassWinDTO().apply {
                DtoErrorMapper.applyException(localizedException, this)
                // This assignment runs after applyException, so this string resource is the
                // message the DTO ends up with. It is read from the application instance's
                // resources, not the loader's context.
                message = CarrefourBankApplication.instance.resources.getString(R.string.pass_win_unavailable_service)
            }
        }
    }
}
