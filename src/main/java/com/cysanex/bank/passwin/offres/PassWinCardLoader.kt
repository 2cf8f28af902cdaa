/*
 * Fetches the PassWin enrolment status for the current user's account number and returns it as a
 * DTO, synchronously, through the blockingGetUnwrap call. The repository is resolved from the
 * scope that scopeHolder provides. A LocalizedException is turned into an AccumulationDetailsDTO
 * that carries a readable message, and any other failure is thrown on to the caller.
 */
package com.cysanex.bank.passwin.offres

import android.content.Context
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.manager.BaseManager
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.hub.passwin.carte.AccumulationDetailsDTO
import com.cysanex.bank.hub.passwin.carte.PassWinDTOFactory

class PassWinCardLoader(context: Context) : BaseManager(context) {
    private val scopeHolder = ScopeHolder()
    val koinScope get() = scopeHolder.scope
    /**
     * koinScope is read when this delegate is built, so scopeHolder must stay declared above this
     * line.
     */
    private val offerRepository: OfferRepository by koinScope.inject()
    private val userRetriever = UserRetriever.getInstance()

    /**
     * isSummary is passed to the repository unchanged.
     */
    fun loadPassWinCard(isSummary: Boolean): AbstractDTO {
        return runCatching {
            val enrolementStatus =
                offerRepository.getEnrolmentStatus(
                    userRetriever.accountNumber,
                    isSummary
                ).blockingGetUnwrap()
            PassWinDTOFactory.createEnrolmentStatusDTO(enrolementStatus)
        }.getOrElse { throwable ->
            if (throwable is LocalizedException) {
                AccumulationDetailsDTO().apply {
                    message = throwable.getErrorMessage(context)
                }
            } else {
                throw throwable
            }
        }
    }
}
