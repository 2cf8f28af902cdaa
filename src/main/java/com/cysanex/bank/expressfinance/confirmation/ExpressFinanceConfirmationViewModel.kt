/*
 * Posts a credit transfer through CreditPassRepository and exposes its progress as two processors
 * that the confirmation fragment subscribes to. stepIsLoading changes to true when the request is
 * subscribed and back to false when it ends in any way. error receives each failure raised inside
 * the request pipeline.
 */
package com.cysanex.bank.expressfinance.confirmation

import com.cysanex.bank.business.models.creditpass.CreditPassTransferResult
import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.exception.CBQException
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.expressfinance.models.AmountResult
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class ExpressFinanceConfirmationViewModel(
    private val creditPassRepository: CreditPassRepository
) : BaseViewModel() {

    /**
     * A BehaviorProcessor gives each new subscriber the latest value, which is false until a
     * request starts.
     */
    val stepIsLoading = BehaviorProcessor.createDefault(false)
    /**
     * A PublishProcessor delivers an error only to subscribers that are present when it is
     * offered, and nothing is replayed.
     */
    val error = PublishProcessor.create<Throwable>()

    /**
     * Nothing is requested until the returned Single is subscribed. With a null selectedAccount,
     * it fails at once with "invalid amount", and the loading flag and error stream are never
     * touched. The amount is sent as its toString() text.
     */
    fun confirmation(
        accountNumber: String,
        selectedAccount: AmountResult?
    ): Single<CreditPassTransferResult> = selectedAccount?.let {
        selectedAccount.run {
            creditPassRepository.postCreditPassTransfer(
                accountNumber,
                amount.toString()
            )
                .map { result ->
                    // A non-empty fault message means the transfer was refused
                    result.faultMessage?.apply {
                        // An exception thrown inside map becomes the Single's error, so it also
                        // passes through emitError to the error stream.
                        if (this.isNotEmpty()) throw CBQException(this)
                    }
                    result
                }
                .singleOnIo()
                .doOnSubscribe { showLoading() }
                .doOnError(::emitError)
                .doFinally { hideLoading() }
        }

    } ?: Single.error(CBQException("invalid amount"))

    private fun showLoading() {
        stepIsLoading.offer(true)
    }

    private fun hideLoading() {
        stepIsLoading.offer(false)
    }

    private fun emitError(error: Throwable) {
        this.error.offer(error)
    }

    companion object {
        /**
         * A non-empty fault message means the transfer was refused: it is thrown as a
         * CBQException carrying that message. Any other result passes.
         */
        @JvmStatic
        fun checkResult(result: CreditPassTransferResult) {
            result.faultMessage?.apply {
                if (this.isNotEmpty()) throw CBQException(this)
            }
        }
    }
}
