/*
 * Holds the card-management screen state in BehaviorProcessors, so a view that subscribes late
 * still gets the latest list, selection, loading flag and error. loadCards and updateCardParameter
 * both refresh through fetchCardsObservable. That step points selectedCard at the fresh copy of
 * the selected card before cards receives the new list. isLoading goes true on subscribe and back
 * to false in doFinally, on success or failure.
 */
package com.cysanex.bank.cardmanagement

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.adobe.AdobeEventParamsDto
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.business.models.enums.CardParameterType
import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeSingle

import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

import java.util.Locale

class CardManagementViewModel(
    private val adobeRepository: AdobeRepository,
    private val cardService: CardService
) : BaseViewModel(),
    NavigationControllerBehavior by NavigationControllerBehaviorImpl() {

    /**
     * Has no value until the first successful fetch.
     */
    val cards: BehaviorProcessor<List<Card>> = BehaviorProcessor.create()
    val errors: BehaviorProcessor<Throwable> = BehaviorProcessor.create()
    val fetching: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    val selectedCard: BehaviorProcessor<Card> = BehaviorProcessor.create()
    val isLoading: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    /**
     * Missing email, account number, civility or card number are sent as empty strings, and the
     * content map comes from type.getAdobeContenu. The subscription joins disposables and its
     * result is not observed.
     */
    fun sendAdobeEmail(emailTemplate: String, cardNumber: String?, type: CardParameterType) {
        val user = CarrefourBankApplication.instance.getUserData()
        val userId: String = user.userId
        // Locale.ROOT keeps the lowercasing independent of the device language.
        val email: String = user.email?.lowercase(Locale.ROOT) ?: ""
        val noCompteCourant: String = cardNumber ?: ""
        val numeroClient: String = user.accountNumber ?: ""
        val civility: String = user.civility ?: ""
        val contenu: HashMap<String, String> = type.getAdobeContenu(
            noCompteCourant,
            numeroClient,
            civility,
            user.getFirstname() + " " + user.getLastname()
        )
        val adobeEmailParams =
            AdobeEventParamsDto(emailTemplate, userId, email, "0", null, contenu)
        disposables.add(
            adobeRepository.sendAdobeEvent(adobeEmailParams).singleOnIo().singleOnMainThread().subscribeSingle()
        )
    }

    /**
     * The list is refetched after the update instead of being patched locally. Errors reach the
     * caller, not errors. Example: if the refetch returns an empty list, the Single fails, cards
     * keeps its old value and isLoading still returns to false.
     */
    fun updateCardParameter(card: Card, parameterType: CardParameterType, enabled: Boolean): Single<List<Card>> =
        cardService.updateCardParameter(card, parameterType, enabled)
            .singleOnIo()
            .flatMap { fetchCardsObservable() }
            .doOnSubscribe { isLoading.onNext(true) }
            .doOnSuccess { cards.onNext(it) }
            .doFinally { isLoading.onNext(false) }

    /**
     * selectedCard is refreshed here, before either caller's doOnSuccess pushes the list into
     * cards.
     */
    private fun fetchCardsObservable(): Single<List<Card>> =
        cardService.getSortedCardList()
            .doOnSuccess(::selectCurrentCard)

    /**
     * Positions past the end fall back to the last card, so position 5 on a 3-card list selects
     * index 2. An equal card is not re-emitted.
     */
    fun selectCardAt(position: Int) {
        val card =
            cards.value?.getOrNull(position) ?: cards.value?.lastOrNull()
        if (selectedCard.value != card) {
            selectedCard.onNext(card)
        }
    }

    /**
     * Returns the result of disposables.add, not the cards.
     */
    fun loadCards(): Boolean = disposables.add(
        fetchCardsObservable()
            .singleOnIo()
            .doOnSubscribe { isLoading.onNext(true) }
            .doOnError { errors.onNext(it) }
            .doOnSuccess { cards.onNext(it) }
            .doFinally { isLoading.onNext(false) }
            .subscribeSingle()
    )

    // Re-emits the currently selected card from the refreshed list so it reflects the latest data
    private fun selectCurrentCard(cards: List<Card>) {
        // Both callers then fail rather than emit an empty list.
        if (cards.isEmpty()) throw LocalizedException("Empty card list")
        // With no selection, or a selected id that is no longer in the list, the index is -1,
        // getOrNull gives null and selectedCard keeps its old value.
        val selectedCardIndex = cards.indexOfFirst {
            it.cardId == selectedCard.value?.cardId
        }
        cards.getOrNull(selectedCardIndex)
            ?.let { selectedCard.onNext(it) }
    }
}
