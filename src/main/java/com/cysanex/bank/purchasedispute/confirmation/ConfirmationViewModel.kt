/*
 * Holds the acceptance flag for the dispute confirmation step as a BehaviorProcessor that starts
 * at false. It exposes couldContinue as those same values passed through unchanged.
 */
package com.cysanex.bank.purchasedispute.confirmation

import com.cysanex.bank.common.base.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class ConfirmationViewModel : BaseViewModel() {

    val isAccepted: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    val couldContinue: Flowable<Boolean> = isAccepted.map { it }

    fun setAccepted(value: Boolean) {
        // Emits only when the value actually changes, so subscribers never see the same value
        // twice in a row.
        if (isAccepted.value != value) {
            isAccepted.onNext(value)
        }
    }

    companion object {
        /**
         * Identity step used by ConfirmationBooleanMapper: returns the value it is given.
         */
        @JvmStatic
        fun echo(value: Boolean?): Boolean? = value
    }
}
