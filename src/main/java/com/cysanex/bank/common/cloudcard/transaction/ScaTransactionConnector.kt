/*
 * Implements TransactionConnector on top of an SCARxAdapter, where each method hands its work to
 * the adapter.
 */
package com.cysanex.bank.common.cloudcard.transaction

import com.cysanex.bank.common.rx.adapter.SCARxAdapter
import com.cysanex.bank.common.rx.transformer.cardListTransformer
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.Completable
import io.reactivex.Single

class ScaTransactionConnector(private val scaRxAdapter: SCARxAdapter) : TransactionConnector {

    override fun confirmTransaction(transactionIdentifier: String): Completable {
        return scaRxAdapter.cancelTransaction(transactionIdentifier)
    }

    override fun loadPendingTransactions(): Single<List<MfaTransaction>> {
        // The adapter's pending transactions go through cardListTransformer before the caller
        // receives them, so subscribers get the transformed list rather than the adapter's raw
        // output.
        return scaRxAdapter
                .loadPendingTransaction()
                .compose(cardListTransformer())
    }

}
