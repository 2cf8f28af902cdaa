/*
 * Forwards each call unchanged to the wrapped interactor inside BackgroundExecutor.post. Callers
 * return at once, and results arrive later only through the events that the wrapped interactor
 * posts.
 */
package com.cysanex.bank.common.interactor.passwin

import com.cysanex.bank.common.core.BackgroundExecutor

class PassWinInteractorDispatcher(var interactor: PassWinInteractor) : PassWinInteractor() {

    override fun selectOffer(offerId: Long, scrolling: Boolean) {
        BackgroundExecutor.post {
            interactor.selectOffer(offerId, scrolling)
        }
    }

    override fun selectCategoryOffer(categoryId: String, offerId: Long, scrolling: Boolean) {
        BackgroundExecutor.post {
            interactor.selectCategoryOffer(categoryId, offerId, scrolling)
        }
    }

}
