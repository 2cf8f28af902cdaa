package com.cysanex.bank.dashboard

import com.cysanex.bank.business.models.consultationclient.ConsultationClient
import com.cysanex.bank.business.repositories.CreditConsultationRepository
import com.cysanex.bank.common.retriever.ConsultationClientHolder
import com.cysanex.bank.common.retriever.UserRetriever

/**
 * Blocking access to the insurance client of the account, for ConsultationClientReactive (which
 * calls it off the main thread). The consulted client is kept in ConsultationClientHolder, and the
 * resiliation applies to its latest subscription.
 */
class ConsultationClientRepository(
    private val creditConsultationRepository: CreditConsultationRepository,
    private val userRetriever: UserRetriever
) {

    fun fetchClientType(accountNumber: String): ConsultationClient? =
        creditConsultationRepository.fetchConsultationClient(accountNumber).blockingGet()
            ?.also { ConsultationClientHolder.getInstance().setConsultationClient(it) }

    /**
     * Errors go to onError and yield null, as does a client without a known subscription.
     */
    fun postResiliation(onError: (Exception) -> Unit): ConsultationClient? = try {
        val numSouscription = ConsultationClientHolder.getInstance().getConsultationClient()
            ?.assure?.latestSubscription?.numSouscription
        if (numSouscription == null) {
            onError(Exception("not covered action"))
            null
        } else {
            creditConsultationRepository
                .resiliateSubscription(userRetriever.accountNumber, numSouscription)
                .blockingGet()
        }
    } catch (e: Exception) {
        onError(e)
        null
    }
}
