/*
 * Fetches the MFA transaction list and registers a transaction by id; register is declared to
 * throw LocalizedException for Java callers.
 */
package com.cysanex.cbankmfa.services

import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.Completable
import io.reactivex.Single

@Suppress("TooManyFunctions")
interface TransactionListService {

    fun getTransactions(): Single<List<MfaTransaction>>

    @Throws(LocalizedException::class)
    fun register(transactionId: String): Completable
}
