/*
 * Supplies the pending transaction list and confirms transactions through TransactionRetriever,
 * applying the singleOnIo and completableOnIo helpers to the resulting streams.
 */
package com.cysanex.bank.common.repository

import com.cysanex.bank.common.cloudcard.transaction.TransactionRetriever
import com.cysanex.bank.common.exception.sca.ScaException
import com.cysanex.bank.common.reactive.completableOnIo
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import com.cysanex.cbankmfa.services.TransactionListService
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementation of [TransactionListService]
 */
class TransactionRepository constructor(private val transactionRetriever: TransactionRetriever) :
    TransactionListService {

    /**
     * The retriever's confirmation is returned as it is, with only completableOnIo applied.
     */
    @Throws(ScaException::class)
    override fun register(transactionIdentifier: String): Completable {
        return transactionRetriever
            .confirmTransaction(transactionIdentifier)
            .completableOnIo()
    }

    /**
     * Transactions whose type is UNKNOWN are dropped and the order is kept. For example, three
     * pending transactions with one UNKNOWN yield the other two, and an empty list stays empty.
     */
    override fun getTransactions(): Single<List<MfaTransaction>> {
        return transactionRetriever
            .loadPendingTransactions()
            .flatMap(::filterKnownTransactions)
            .singleOnIo()
    }

    companion object {
        /**
         * Transactions with [MfaTransaction.TransactionType.UNKNOWN] type are excluded
         */
        private fun filterKnownTransactions(transactions: List<MfaTransaction>): Single<List<MfaTransaction>> {
            return Single.just(transactions.filter { it.type != MfaTransaction.TransactionType.UNKNOWN })
        }
    }
}
