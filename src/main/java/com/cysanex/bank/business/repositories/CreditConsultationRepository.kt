/*
 * Wraps the credit file and client subscription APIs and maps their responses to domain models.
 * Consultation and subscription termination both return a ConsultationClient built from the
 * response, while the fundability check also writes its result to shared preferences.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.laravel.api.ClientSubscriptionApi
import com.cysanex.bank.business.laravel.api.CreditFileApi
import com.cysanex.bank.business.models.consultationclient.ConsultationClient
import com.cysanex.bank.business.models.creditpass.Fundable
import com.cysanex.bank.common.save.SharedPrefsStore
import io.reactivex.Single

class CreditConsultationRepository(private val detailDossierCreditApi: CreditFileApi,
                                   private val samGmpApi: ClientSubscriptionApi,
                                   private val appSharedPreferences: SharedPrefsStore) {

    /**
     * Errors from the API reach the subscriber unchanged.
     */
    fun fetchConsultationClient(referenceClient: String): Single<ConsultationClient> =
            samGmpApi.getClientConsultation(referenceClient)
                    .map {
                        ConsultationClient.buildFrom(it)
                    }


    /**
     * The preference is written only on success; any request or mapping error yields false and
     * leaves the stored isFinancable value as it was.
     */
    fun fetchFundable(accountNumber: String): Single<Boolean> =
            detailDossierCreditApi.getCreditFileDetail(accountNumber)
                    .map { Fundable.buildFrom(it) }
                    .map { fundable ->
                        appSharedPreferences.isFinancable = fundable.isFundable
                        fundable.isFundable
                    }
                    .onErrorReturn { false }

    /**
     * Terminates the given subscription and returns the client consultation built from the API
     * response.
     */
    fun resiliateSubscription(referenceClient: String, numSubscription: String): Single<ConsultationClient> =
            samGmpApi.terminateSubscription(referenceClient, numSubscription)
                    .map { ConsultationClient.buildFrom(it) }
}
