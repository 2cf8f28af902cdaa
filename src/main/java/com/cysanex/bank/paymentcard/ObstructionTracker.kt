/*
 * Records a card obstruction as an event. obstructCard looks up the current user's account number
 * and fetches that account's consultation client off the main thread. On success it hands the
 * client's type to trackObstruction, which builds the event parameters from the reason, the card
 * number and the application's user data, then sends them. Both subscriptions are added to the
 * disposables inherited from BaseViewModel.
 */
package com.cysanex.bank.paymentcard

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.adobe.AdobeEventParamsDto
import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.repositories.CreditConsultationRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.dto.ObstructionReason
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus
import io.reactivex.rxkotlin.addTo

class ObstructionTracker(
        private val adobeRepository: AdobeRepository
        , private val consultationClientRepository: CreditConsultationRepository
        , private val userRetriever: UserRetriever)
    : BaseViewModel() {

    /**
     * status is nullable: when it is null, canBeCancelled() is skipped and the content builder
     * receives null instead of a Boolean.
     */
    private fun trackObstruction(reason: ObstructionReason, cardNumber: String, status: CancellationStatus?) {
        val userData = CarrefourBankApplication.instance.getUserData()
        val params = AdobeEventParamsDto(
                reason.emailTemplate
                , userData.userId
                , userData.email ?: ""
                , "0"
                , null
                , reason.getAdobeContenu(cardNumber, userData, status?.canBeCancelled()))

        adobeRepository.sendAdobeEvent(params)
                .singleOnIo()
                .singleOnMainThread()
                .subscribeSingle()
                .addTo(disposables)
    }

    fun obstructCard(cardNumber: String, obstructionReason: ObstructionReason) {
        // With no account number nothing is fetched or sent. If the fetch fails, doOnSuccess is
        // skipped, so no event is sent either.
        userRetriever.getUser().accountNumber?.let { accountNumber ->
            consultationClientRepository
                    .fetchConsultationClient(accountNumber)
                    .singleOnIo()
                    .doOnSuccess { client ->
                        trackObstruction(obstructionReason, cardNumber, client.type)
                    }
                    .subscribeSingle()
                    .addTo(disposables)
        }
    }

}
