/*
 * Checks whether an account may use the card-pass feature and, if so, loads its consultation
 * client. Every repository call blocks. hasCardPassAccess lets exceptions through, but fetchClient
 * turns any exception into null. A loaded client is also stored in the ConsultationClientHolder
 * singleton.
 */
package com.cysanex.bank.dashboard

import com.cysanex.bank.business.models.consultationclient.ConsultationClient
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.repositories.CreditConsultationRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.retriever.ConsultationClientHolder
import com.cysanex.bank.common.retriever.UserRetriever

class LoanConsultationService
// App Dependencies

(
    private val userRetriever: UserRetriever,
    private val consultationClientRepository: CreditConsultationRepository
) {

    init {
        ScopeHolder()
    }

    private fun fetchClient(accountNumber: String): ConsultationClient? {
        // Only a non-null client reaches apply, so a failed fetch leaves the holder unchanged.
        return try { consultationClientRepository.fetchConsultationClient(accountNumber).blockingGetUnwrap() }
        catch (e: Exception) { null }?.apply {
            ConsultationClientHolder.getInstance().setConsultationClient(this)
        }
    }

    fun getClientForAccount(accountNumber: String): ConsultationClient? =
        if (hasCardPassAccess(accountNumber)) fetchClient(accountNumber)
        else null


    // The && means fetchFundable is queried only when the user has a card for the account or a
    // crsc card.
    fun hasCardPassAccess(accountNumber: String) = (
            (userRetriever.hasCardForAccount() || userRetriever.isCrscCard) &&
                    consultationClientRepository.fetchFundable(accountNumber).blockingGetUnwrap())

    companion object
}
