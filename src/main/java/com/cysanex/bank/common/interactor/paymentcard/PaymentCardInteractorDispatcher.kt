/*
 * Posts each call unchanged to BackgroundExecutor. The override takes isRefresh's default of true
 * from the abstract declaration, and outcomes reach callers only through events the wrapped
 * interactor posts.
 */
package com.cysanex.bank.common.interactor.paymentcard

import com.cysanex.bank.common.core.BackgroundExecutor
import java.util.Date

class PaymentCardInteractorDispatcher(var paymentInteractor: PaymentCardInteractor) : PaymentCardInteractor() {
    override fun loadObstructableCards(isRefresh: Boolean) {
        BackgroundExecutor.post {
            paymentInteractor.loadObstructableCards(isRefresh)
        }
    }

    override fun reportStolenCard(reason: String, cardNumber: String, stealDate: Date) {
        BackgroundExecutor.post {
            paymentInteractor.reportStolenCard(reason, cardNumber, stealDate)
        }
    }
}
