/*
 * Chains two repository calls for the current card account. It first fetches the client
 * consultation, then resiliates the latest subscription only when the consultation succeeded and
 * has a subscription number. Otherwise it emits an error. The fragment subscribes to the returned
 * Single.
 */
package com.cysanex.bank.gmp.ui.resiliation

import com.cysanex.bank.business.models.consultationclient.ConsultationClient
import com.cysanex.bank.business.repositories.CreditConsultationRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.retriever.UserRetriever
import io.reactivex.Single
import io.reactivex.SingleSource

class GmpResiliationViewModel constructor(
    private val consultationClientRepository: CreditConsultationRepository
    ) : BaseViewModel() {
    fun loadConsultationClient(): Single<ConsultationClient> {
        val account = UserRetriever.getInstance().getCardAccountNumber()
        return consultationClientRepository.fetchConsultationClient(account)
            .flatMap { fetchSubscriptionClient(account, it) }
    }

    private fun fetchSubscriptionClient(
        account: String,
        consultation: ConsultationClient
    ) : SingleSource<ConsultationClient> {
        // This is null if assure, latestSubscription or the number itself is missing.
        val numSouscription = consultation.assure
            ?.latestSubscription?.numSouscription

        return if (consultation.isSuccess && numSouscription != null) {
            consultationClientRepository.resiliateSubscription(account, numSouscription)
        } else {
            // This reaches the fragment's onConsultationError, which opens the KO screen.
            Single.error(Exception("not covered action"))
        }
    }
}
