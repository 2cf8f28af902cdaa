/*
 * Declares the contract for fetching a cloud card user's status, pending transactions and
 * notification permission, and for a status stream that others can observe.
 */
package com.cysanex.bank.mfa.cbank

import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

interface CloudCardDataSource {
    fun getStatusCache():BehaviorProcessor<CloudCardStatus>
    fun fetchUserStatus(login: String): Single<CloudCardStatus>
    fun fetchPendingTransactions(): Single<List<MfaTransaction>>
    fun isNotificationsEnabled(): Single<Boolean>
}
