/*
 * Declares loading of obstructable cards and reporting a stolen card; create() wraps the
 * synchronous implementation in a background dispatcher.
 */
package com.cysanex.bank.common.interactor.paymentcard

import java.util.Date

abstract class PaymentCardInteractor {
    abstract fun loadObstructableCards(isRefresh: Boolean = true)
    abstract fun reportStolenCard(reason: String, cardNumber: String, stealDate: Date)

    companion object Factory {
        fun create(): PaymentCardInteractor {
            return PaymentCardInteractorDispatcher(
                    PaymentCardInteractorSync()
            )
        }
    }
}
