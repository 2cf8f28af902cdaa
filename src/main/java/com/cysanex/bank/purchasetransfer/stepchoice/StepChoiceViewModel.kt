/*
 * Holds the card type chosen on the step-choice screen, plus a derived stream that tells whether
 * any choice has been made.
 */
package com.cysanex.bank.purchasetransfer.stepchoice

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.purchasetransfer.enums.CardType
import io.reactivex.processors.BehaviorProcessor

class StepChoiceViewModel : BaseViewModel() {

    /**
     * Starts at NONE and replays the latest choice to each new subscriber.
     */
    val cardTypeSubject = BehaviorProcessor.createDefault(CardType.NONE)

    /**
     * Emits true for CASH or CREDIT and false for NONE.
     */
    val cardTypeSelectedFlow = cardTypeSubject.map { it != CardType.NONE }

    fun selectCardType(cardType: CardType) {
        cardTypeSubject.onNext(cardType)
    }

}
