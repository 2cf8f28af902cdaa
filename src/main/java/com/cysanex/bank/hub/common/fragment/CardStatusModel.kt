/*
 * Builds a view model that reads four user flags from UserRetriever once, at construction, and
 * exposes two BehaviorProcessor streams. The card-active stream starts at false and is updated
 * when the sorted card list loads on the IO scheduler. The saved-flag stream also starts at false
 * and then at once receives the stored preference value. The card subscription is kept in the
 * inherited disposables container.
 */
package com.cysanex.bank.hub.common.fragment

import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.save.SharedPrefsStore
import io.reactivex.processors.BehaviorProcessor

class CardStatusModel(
    cardService: CardService,
    userRetriever: UserRetriever,
    appSharedPreferences: SharedPrefsStore
) : BaseViewModel() {

    val premium: Boolean
    val userId: String?
    val pinSet: Boolean
    val verified: Boolean
    /**
     * Starts at false so subscribers get a value right away, and they see false until the card
     * request succeeds.
     */
    val cardActiveSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    val savedFlagSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    private val sharedPrefs = appSharedPreferences

    init {
        with(userRetriever) {
            premium = isSavingOrCardAvailable()
            userId = cardAccountNumber
            pinSet = hasActiveCardStatus()
            verified = isNetBillingSending()
        }

        // The request runs asynchronously, so construction returns before updateCardActive is
        // called.
        disposables.add(
            cardService.getSortedCardList().singleOnIo()
                .doOnSuccess { cards -> updateCardActive(cards) }
                .subscribeSingle()
        )
        savedFlagSubject.onNext(sharedPrefs.isCeilingIncreaseAvailable)
    }

    // The first card of the list decides whether the card is shown as active.
    private fun updateCardActive(cardList: List<Card>) {
        with(cardActiveSubject) {
            // An empty list gives false; for the list [active card, blocked card] only the first
            // element is checked, so true is emitted.
            onNext(cardList.firstOrNull()?.isActiveAndNotBlocked() ?: false)
        }
    }
}
