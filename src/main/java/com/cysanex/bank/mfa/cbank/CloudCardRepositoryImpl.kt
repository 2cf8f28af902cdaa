/*
 * Fetches cloud card status and pending transactions through SCAService and pushes each successful
 * result into in-memory BehaviorProcessors. Observers of these processors get the latest value and
 * then later ones. The caches are written through doOnSuccess, so they change only when a returned
 * Single is subscribed and succeeds. An error leaves the cached values as they were.
 */
package com.cysanex.bank.mfa.cbank

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.sca.CloudCardUserStatus
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

class CloudCardRepositoryImpl constructor(
    private val context: Context,
    private val scaService: SCAService
) : CloudCardDataSource {

    /**
     * Created without a value, so subscribers receive nothing until the first successful
     * fetchUserStatus.
     */
    private var statusCache: BehaviorProcessor<CloudCardStatus> = BehaviorProcessor.create()
    /**
     * Seeded with an empty list, so a new subscriber at once sees no transactions. Outside code
     * cannot reassign the field, but it can reach the processor itself.
     */
    var transactionCache: BehaviorProcessor<List<MfaTransaction>> = BehaviorProcessor.createDefault(emptyList())
        private set

    override fun getStatusCache(): BehaviorProcessor<CloudCardStatus> {
        return statusCache
    }

    override fun fetchUserStatus(login: String): Single<CloudCardStatus> =
        scaService.getUserInfo(login)
            .map { it.extractStatus() }
            .doOnSuccess(::pushStatus);

    override fun fetchPendingTransactions(): Single<List<MfaTransaction>> {
        return scaService.getPendingTransactions()
            .doOnSuccess(::pushTransactions)
    }

    override fun isNotificationsEnabled(): Single<Boolean> {
        // Reads the system notification setting only when the Single is subscribed, and again on
        // each later subscription.
        return Single.fromCallable { NotificationManagerCompat.from(context).areNotificationsEnabled() }
    }

    private fun CloudCardUserStatus.extractStatus(): CloudCardStatus = status

    private fun pushStatus(status: CloudCardStatus) {
        statusCache.onNext(status)
    }

    private fun pushTransactions(transactions: List<MfaTransaction>) {
        transactionCache.onNext(transactions)
    }


}
