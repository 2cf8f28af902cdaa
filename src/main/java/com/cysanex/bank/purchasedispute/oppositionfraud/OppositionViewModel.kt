/*
 * Declares a fraud obstruction for a card through CardService and reports the outcome on
 * processors that the screen observes. submitOpposition starts the call and sets isLoading to true
 * on subscribe and back to false when the call ends. On success it publishes an OppositionData
 * carrying the returned reference; on failure it publishes the error. disposeSubscription cancels
 * the latest call, and emitCancel only signals that a cancel was requested.
 */
package com.cysanex.bank.purchasedispute.oppositionfraud

import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.dto.ObstructionReason
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.purchasedispute.models.OppositionData

import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

import java.util.Date

class OppositionViewModel(
    private val cardService: CardService
) : BaseViewModel() {

    val oppositionResult: PublishProcessor<Optional<OppositionData>> = PublishProcessor.create()
    val cancel: PublishProcessor<Unit> = PublishProcessor.create()
    val isLoading: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    val error: PublishProcessor<Throwable> = PublishProcessor.create()

    /**
     * Latest declaration, kept so that disposeSubscription can cancel it.
     */
    private var subscription: Disposable? = null

    fun disposeSubscription() {
        subscription?.dispose()
    }

    fun submitOpposition(card: Card?) {
        val reason = ObstructionReason.FRAUD
        // A null card gives an empty card id, and that id is still sent to the service.
        val cardId = card?.cardId ?: ""
        // Captured once, so the request and the emitted OppositionData carry the same date.
        val stealDate = Date()
        // The reference emitted by the service becomes the ref of the published OppositionData.
        subscription = cardService.declareObstruction(reason, cardId, stealDate)
            .singleOnIo()
            .doOnSubscribe { isLoading.offer(true) }
            .doOnSuccess { ref -> oppositionResult.offer(Optional.just(OppositionData(reason, cardId, stealDate, ref))) }
            .doOnError { error.offer(it) }
            .doFinally { isLoading.offer(false) }
            .subscribeSingle()
    }

    fun emitCancel() {
        cancel.onNext(Unit)
    }
}
