/*
 * Loads a pending transaction by passing its identifier to TransactionListService.register and
 * returning that Completable unchanged; @Throws also declares LocalizedException to Java callers.
 */
package com.cysanex.cbankmfa.ui.transactions.pending

import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.cbankmfa.services.TransactionListService
import io.reactivex.Completable

interface PendingTransactions{
    object PendingTransactionLoader{
        @Throws(LocalizedException::class)
        fun loadTransaction(pt : PendingTransactions,
                            transactionIdentifier: String,
                            transactionService: TransactionListService) : Completable {
            return transactionService.register(transactionIdentifier)
        }
    }
}
