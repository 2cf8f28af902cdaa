package com.cysanex.bank.common.cloudcard.transaction

import com.cysanex.bank.common.exception.ScaException
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.b
import io.reactivex.u

interface TransactionConnector {
    @Throws(ScaException::class)
    fun loadPendingTransactions(): u<List<MfaTransaction>>
    @Throws(ScaException::class)
    fun confirmTransaction(transactionIdentifier: String): b
}
