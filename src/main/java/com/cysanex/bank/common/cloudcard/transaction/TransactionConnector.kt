/*
 * Contract for loading the pending MfaTransaction list and acting on one transaction by its
 * identifier, with each result returned as an RxJava Single or Completable.
 */
package com.cysanex.bank.common.cloudcard.transaction

import com.cysanex.bank.common.exception.sca.ScaException
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.Completable
import io.reactivex.Single

interface TransactionConnector {
    @Throws(ScaException::class)
    fun loadPendingTransactions(): Single<List<MfaTransaction>>
    @Throws(ScaException::class)
    fun confirmTransaction(transactionIdentifier: String): Completable
}
