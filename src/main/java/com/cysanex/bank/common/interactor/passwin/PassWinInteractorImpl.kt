/*
 * Loads the marketplace catalog for the current account with a blocking call and posts
 * PassWinDetailReceived with the index of the chosen pass-win offer and the catalog. Because the
 * call blocks, these methods run through the dispatcher from the Factory. A LocalizedException
 * becomes an ErrorEvent. Its DTO gets the fields DtoErrorMapper maps from the exception and a
 * fixed unavailable-service message.
 */
package com.cysanex.bank.common.interactor.passwin

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.event.PassWinDetailReceived
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.manager.DtoErrorMapper
import com.cysanex.bank.common.retriever.UserRetriever
import org.koin.core.scope.Scope

class PassWinInteractorImpl : PassWinInteractor() {

    val scopeProvider = ScopeHolder()

    /**
     * The by-inject delegates below read this getter once, at construction, and so bind to the
     * scope current then. Each dependency is resolved on first use.
     */
    private val scope: Scope
        get() = scopeProvider.scope

    private val marketPlaceRepository: OfferRepository by scope.inject()
    private val userRetriever: UserRetriever by scope.inject()

    override fun selectOffer(offerId: Long, scrolling: Boolean) {
        try {
            val catalog = marketPlaceRepository.getMarketPlaceCatalog(userRetriever.accountNumber).blockingGetUnwrap()

            // indexOfFirst returns -1 when nothing matches, and that -1 is posted unchanged.
            // Offers with ids [5, 9] and offerId 9 give 1; offerId 7 gives -1.
            val selectedPassWinToDisplay: Int = catalog.passwinOffers
                    .indexOfFirst { it.offerId == offerId }

            PassWinDetailReceived(selectedPassWinToDisplay, catalog).post()
        } catch (coreException: LocalizedException) {
            val passWinDTO = PassWinOfferErrorDto()
            DtoErrorMapper.applyException(coreException, passWinDTO)

            // Replaces whatever message the mapper set, so every failure shows the same string.
            passWinDTO.message = CarrefourBankApplication.appContext.resources.getString(R.string.pass_win_unavailable_service)
            ErrorEvent(passWinDTO).post()
        }
    }

    override fun selectCategoryOffer(categoryId: String, offerId: Long, scrolling: Boolean) {
        try {
            val catalog = marketPlaceRepository.getMarketPlaceCatalog(userRetriever.accountNumber).blockingGetUnwrap()

            // categoryId must parse as a Long. Otherwise toLong throws NumberFormatException,
            // which is not a LocalizedException and escapes the catch. It is parsed once per
            // element, so with an empty offer list it is never parsed.
            val selectedPassWinToDisplay: Int = catalog.passwinOffers
                    .indexOfFirst {
                        it.categoryId == categoryId.toLong() &&
                        it.offerId == offerId
                    }

            PassWinDetailReceived(selectedPassWinToDisplay, catalog).post()
        } catch (coreException: LocalizedException) {
            val passWinDTO = PassWinCategoryErrorDto()
            DtoErrorMapper.applyException(coreException, passWinDTO)

            passWinDTO.message = CarrefourBankApplication.appContext.resources.getString(R.string.pass_win_unavailable_service)
            ErrorEvent(passWinDTO).post()
        }
    }

    /**
     * Two empty DTO subclasses, so an ErrorEvent's DTO type tells which selection failed.
     */
    class PassWinOfferErrorDto : AbstractDTO()
    class PassWinCategoryErrorDto : AbstractDTO()

}
