/*
 * Looks up one pending MFA transaction by id for a detail screen and publishes loading progress
 * through loadingState. Each list from the service is searched for the id, the Optional result is
 * unwrapped, and errors pass through mapSessionError before reaching loadingState. The init block
 * subscribes once and adds the subscription to the inherited disposables. loadTransaction hands
 * this instance, the same id and the same service to the shared PendingTransactions loader.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.detail

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.model.ReactiveLoadingState
import com.cysanex.bank.common.model.bindLoadingState
import com.cysanex.bank.common.model.unfoldOptionOrError
import com.cysanex.bank.common.reactive.subscribeMaybe
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import com.cysanex.cbankmfa.services.TransactionListService
import com.cysanex.cbankmfa.ui.transactions.pending.PendingTransactions
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class PendingTransactionDetailViewModel(
    private val transactionIdentifier: String,
    private val transactionService: TransactionListService
) : BaseViewModel(), PendingTransactions {

    val loadingState = ReactiveLoadingState<MfaTransaction>()
    /**
     * Each list from transactionService.transactions is searched for transactionIdentifier, errors
     * of type NullPointerException (no transaction with that id) become TransactionDetailException while others pass through, and progress
     * is reported through loadingState.
     */
    private val transaction: Maybe<MfaTransaction> = transactionService.getTransactions()
        .map { findTransactionById(transactionIdentifier = transactionIdentifier, transactions = it) }
        .unfoldOptionOrError()
        .onErrorResumeNext { error -> mapSessionError(error) }
        .bindLoadingState(loadingState)

    init {
        // Nothing else in this class subscribes to transaction, so without this line loadingState
        // would get no updates from it.
        disposables.add(transaction.subscribeMaybe())
    }

    @Throws(LocalizedException::class)
    fun loadTransaction(): Completable {
        // This view model is passed as the first argument, so the shared loader acts on this
        // instance with the same id that the transaction lookup uses.
        return PendingTransactions.PendingTransactionLoader.loadTransaction(
            this,
            transactionIdentifier,
            transactionService
        )
    }

    companion object {

        private fun findTransactionById(
            transactionIdentifier: String,
            transactions: List<MfaTransaction>
        ): Optional<MfaTransaction> {
            // find returns the first match, so with duplicate ids only the first one is used; an
            // empty list or a list without the id gives null, which fromNullable wraps as an empty
            // Optional.
            val transaction = transactions.find { it.id == transactionIdentifier }
            return Optional.fromNullable(transaction)
        }

        private fun mapSessionError(error: Throwable): Single<MfaTransaction> {
            // Only NullPointerException is replaced; every other error reaches subscribers unchanged.
            return if (error is NullPointerException) {
                Single.error(TransactionDetailException())
            } else
                Single.error(error)
        }
    }
}
