/*
 * Runs card operations synchronously and reports outcomes by posting a bus event. The repositories
 * and the user retriever are fetched at construction from the Koin scope that
 * ApplicationModeManager reports as current, so an instance stays bound to that scope.
 * loadObstructableCards checks the current user's card situation before fetching the sorted card
 * list. reportStolenCard sends an opposition request for one card. Both block on their responses,
 * which is why create() routes them through the background dispatcher.
 */
package com.cysanex.bank.common.interactor.paymentcard

import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.repositories.CardRepository
import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager
import com.cysanex.bank.common.dto.PaymentCardsDTO
import com.cysanex.bank.common.dto.ResponseCode
import com.cysanex.bank.common.event.BusEvent
import com.cysanex.bank.common.event.CardObstructionResponseEvent
import com.cysanex.bank.common.event.CardsLoadedEvent
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.exception.AutoLogoutException
import com.cysanex.bank.common.exception.GenericException
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.manager.DtoErrorMapper
import com.cysanex.bank.common.retriever.UserRetriever
import java.util.Date
import org.koin.java.KoinJavaComponent.getKoin
import org.koin.java.KoinJavaComponent.inject

class PaymentCardInteractorSync : PaymentCardInteractor() {

    /**
     * This Lazy is read via .value in the initializers below, so the manager is resolved during
     * construction.
     */
    private var scopeLazy = inject(ApplicationModeManager::class.java)

    private var cardRepository: CardRepository = getKoin().getScope(scopeLazy.value.getCurrentScope().id).get<CardRepository>()
    private var cardService: CardService = getKoin().getScope(scopeLazy.value.getCurrentScope().id).get<CardService>()
    private val userRetriever: UserRetriever = getKoin().getScope(scopeLazy.value.getCurrentScope().id).get<UserRetriever>()

    override fun loadObstructableCards(isRefresh: Boolean) {
        val cardsDTO = PaymentCardsDTO()
        // The user checks read UserRetriever.getInstance(), not the scoped userRetriever field
        // that reportStolenCard uses.
        val currentUser = UserRetriever.getInstance()
        var busEvent: BusEvent

        // Checks run in order, and the first match decides. No card for the account gives
        // NO_CARD_PASS. Having a card but neither a holder card nor an active card status gives
        // MANY_HOLDERS. Only then is the card list fetched.
        if (!currentUser.hasCardForAccount()) {
            cardsDTO.responseCode = ResponseCode.NO_CARD_PASS
            busEvent = ErrorEvent(cardsDTO)
        } else if (!currentUser.hasHolderCard() && !currentUser.hasActiveCardStatus()) {
            cardsDTO.responseCode = ResponseCode.MANY_HOLDERS
            busEvent = ErrorEvent(cardsDTO)
        } else {
            try {
                cardsDTO.cards = cardService.getSortedCardList().blockingGetUnwrap()
                // A successful but empty card list is reported as an error with
                // INCOMPATIBLE_CARDS.
                busEvent = if (cardsDTO.cards.isNotEmpty()) {
                    CardsLoadedEvent(cardsDTO)
                } else {
                    cardsDTO.responseCode = ResponseCode.INCOMPATIBLE_CARDS
                    ErrorEvent(cardsDTO)
                }
            } catch (coreException: LocalizedException) {
                // The mapper fills the DTO from the exception, then the response code is
                // overwritten by type. GenericException gives INCOMPATIBLE_CARDS,
                // AutoLogoutException gives AUTODISCONNECTED, and any other type gives
                // TECHNICAL_ERROR.
                DtoErrorMapper.applyException(coreException, cardsDTO)

                when (coreException) {
                    is GenericException -> cardsDTO.responseCode = ResponseCode.INCOMPATIBLE_CARDS
                    is AutoLogoutException -> cardsDTO.responseCode = ResponseCode.AUTODISCONNECTED
                    else -> cardsDTO.responseCode = ResponseCode.TECHNICAL_ERROR
                }

                busEvent = ErrorEvent(cardsDTO)
            }
        }

        // Exactly one event is posted on each path. An exception other than LocalizedException
        // propagates instead and posts nothing.
        busEvent.post()
    }

    override fun reportStolenCard(reason: String, cardNumber: String, stealDate: Date) {
        val cardsDTO = PaymentCardsDTO()
        var busEvent: BusEvent

        try {
            val currentCardAccountNumber = userRetriever.accountNumber
            // The server's response string is passed unchanged into CardObstructionResponseEvent.
            val response: String = cardRepository.opposeCard(
                    currentCardAccountNumber,
                    cardNumber,
                    reason,
                    stealDate).blockingGetUnwrap()

            busEvent = CardObstructionResponseEvent(response)
        } catch (generalException: Exception) {
            // Catches every Exception. A non-localized one is wrapped in a LocalizedException so
            // the mapper can handle it, and the response code is always TECHNICAL_ERROR, whatever
            // the failure.
            val coreException = generalException as? LocalizedException ?: LocalizedException(generalException)
            DtoErrorMapper.applyException(coreException, cardsDTO)
            cardsDTO.responseCode = ResponseCode.TECHNICAL_ERROR
            busEvent = ErrorEvent(cardsDTO)
        }

        busEvent.post()
    }

    companion object {
        val TAG: String = PaymentCardInteractorSync::class.java.simpleName
    }
}
