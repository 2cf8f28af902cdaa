package com.cysanex.bank.common.cloudcard.transaction

import com.cysanex.bank.common.exception.ScaException
import com.cysanex.bank.common.retriever.ProcessorHolder
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.b
import io.reactivex.u

class TransactionRetriever(private val transactionConnector: TransactionConnector) : ProcessorHolder<List<MfaTransaction>>() {

    @Throws(ScaException::class)
    fun confirmTransaction(transactionIdentifier: String): b {
        return transactionConnector.confirmTransaction(transactionIdentifier)
    }

    fun loadPendingTransactions(): u<List<MfaTransaction>> {
        return transactionConnector.loadPendingTransactions()
    }

}
