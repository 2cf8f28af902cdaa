/*
 * Wraps a TransactionConnector and extends ProcessorHolder, typed to a List of MfaTransaction.
 * Both methods pass their calls straight through to the connector, so their results and errors
 * come from the connector unchanged.
 */
package com.cysanex.bank.common.cloudcard.transaction

import com.cysanex.bank.common.exception.sca.ScaException
import com.cysanex.bank.common.retriever.ProcessorHolder
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.Completable
import io.reactivex.Single

class TransactionRetriever(private val transactionConnector: TransactionConnector) : ProcessorHolder<List<MfaTransaction>>() {

    @Throws(ScaException::class)
    fun confirmTransaction(transactionIdentifier: String): Completable {
        return transactionConnector.confirmTransaction(transactionIdentifier)
    }

    fun loadPendingTransactions(): Single<List<MfaTransaction>> {
        return transactionConnector.loadPendingTransactions()
    }

}
