/*
 * Declares pass-win offer selection; create() wraps the working implementation in a dispatcher, so
 * calls run off the caller's thread.
 */
package com.cysanex.bank.common.interactor.passwin

abstract class PassWinInteractor {
    abstract fun selectOffer(offerId: Long, scrolling: Boolean)
    abstract fun selectCategoryOffer(categoryId: String, offerId: Long, scrolling: Boolean)

    companion object Factory {
        fun create(): PassWinInteractor {
            return PassWinInteractorDispatcher(
                PassWinInteractorImpl()
            )
        }
    }
}
