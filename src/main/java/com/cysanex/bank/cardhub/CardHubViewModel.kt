/*
 * Holds the card hub's state as RxJava processors that the fragment subscribes to: the card list,
 * the selected card, the ceiling-increase flag, loading, errors and the account number.
 * loadUserCards fetches the sorted card list and publishes the ceiling flag from shared
 * preferences. selectCard turns a carousel index into a card. Navigation controller behaviour is
 * delegated to NavigationControllerBehaviorImpl.
 */
package com.cysanex.bank.cardhub

import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.reactive.onIo
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.save.SharedPrefsStore
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class CardHubViewModel(
    private val cardService: CardService,
    userRetriever: UserRetriever,
    private val appSharedPreferences: SharedPrefsStore
) :
    BaseViewModel(),
    NavigationControllerBehavior by NavigationControllerBehaviorImpl() {

    /**
     * A PublishProcessor, so an error reaches only the subscribers present when it occurs and is
     * not replayed.
     */
    val errorSubject = PublishProcessor.create<Throwable>()
    val isLoading = BehaviorProcessor.createDefault(false)
    /**
     * Starts with an empty list so every subscriber gets a value at once.
     */
    val cardsSubject = BehaviorProcessor.createDefault(emptyList<Card>())
    /**
     * Has no default, so streams combined with it wait until a card has been selected.
     */
    val selectedCard = BehaviorProcessor.create<Card>()
    val ceilingIncreaseSubject = BehaviorProcessor.create<Boolean>()
    /**
     * Read once from the user retriever when the view model is built.
     */
    val accountNumberSubject = BehaviorProcessor.createDefault(userRetriever.cardAccountNumber)

    private fun setLoadingTrue(disposable: Disposable) {
        // offer emits only when every subscriber has outstanding demand; otherwise the value is
        // not emitted.
        isLoading.offer(true)
    }

    private fun setLoadingFalse() {
        isLoading.offer(false)
    }

    private fun pushCards(subject: BehaviorProcessor<List<Card>>, cards: List<Card>) {
        subject.offer(cards)
    }

    private fun pushError(subject: PublishProcessor<Throwable>, error: Throwable) {
        subject.onNext(error)
    }

    /**
     * Loading is true from subscription until the request succeeds or fails. Success replaces the
     * card list, and failure goes to errorSubject.
     */
    fun loadUserCards() {
        disposables.add(
            cardService.getSortedCardList()
                .onIo()
                .doOnSubscribe { setLoadingTrue(it) }
                .doOnSuccess { pushCards(cardsSubject, it) }
                .doOnError { pushError(errorSubject, it) }
                .doFinally { setLoadingFalse() }
                .subscribeSingle()
        )
        // Pushed from the stored preference without waiting for the card request to finish.
        ceilingIncreaseSubject.offer(appSharedPreferences.isCeilingIncreaseAvailable)
    }

    fun selectCard(position: Int) {
        // Out-of-range positions fall back to the first card. Example: with cards [A, B], position
        // 1 gives B and position 5 gives A.
        val card = cardsSubject.value?.getOrNull(position) ?: cardsSubject.value?.firstOrNull()
        // Emitting only on change breaks the loop in which the fragment scrolls to the card, the
        // listener reports the same index, and the same card would be pushed again.
        if (selectedCard.value != card) {
            selectedCard.onNext(card)
        }
    }
}
