/*
 * Runs a step-by-step ceiling-increase request and publishes its state through BehaviorProcessors
 * that the UI observes: the current step, a loading flag and the fetched card. loadCeilingCard
 * picks the first step from the card; onAmountSelected moves to Attachment; onAttachmentsSelected
 * stores the files and starts the secure-key check, which ends on MFA; submitCeilingIncrease then
 * sends the request, the mail and a tracking event and ends on Success or Error. The companion
 * extension functions are the callbacks of these Rx chains and write to the shared processors and
 * fields. submitCeilingIncrease goes straight to Error unless onAmountSelected ran first.
 */
package com.cysanex.bank.ceilingincrease

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.dto.common.SendMailResponseDto
import com.cysanex.bank.business.laravel.models.Attachment
import com.cysanex.bank.business.models.adobe.AdobeDto
import com.cysanex.bank.business.models.adobe.AdobeEventParamsDto
import com.cysanex.bank.business.models.ceilingincrease.CeilingIncreaseCard
import com.cysanex.bank.business.models.ceilingincrease.CeilingIncreaseRequest
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.repositories.CeilingIncreaseRepository
import com.cysanex.bank.business.repositories.MailRepository
import com.cysanex.bank.business.services.UnpaidNoticeService
import com.cysanex.bank.ceilingincrease.enums.CeilingIncreaseStep
import com.cysanex.bank.ceilingincrease.models.AmountResult
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerParameters
import com.cysanex.bank.common.cloudcard.transaction.ScaOperation
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.store.LocalStore
import com.galneria.ui.components.attachments.models.AttachmentFile
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.plusAssign

class CeilingIncreaseViewModel(
    private val unpaidService: UnpaidNoticeService,
    private val scaService: SCAService,
    private val mailRepository: MailRepository,
    private val ceilingIncreaseRepository: CeilingIncreaseRepository,
    private val userRetriever: UserRetriever,
    private val adobeRepository: AdobeRepository
) : BaseViewModel(), NavigationControllerBehavior {

    /**
     * getParameters and postParameters only forward to this instance.
     */
    private val navigationController = NavigationControllerBehaviorImpl()

    /**
     * Stays null until onAmountSelected; the submit path and the mail's ceiling fields read it.
     */
    private var amount: AmountResult? = null
    private var attachments = ArrayList<AttachmentFile>()

    /**
     * Null until a submission reaches the mail step; after that it holds the server reply, or an
     * empty SendMailResponseDto if the mail failed.
     */
    private var mailResponse: SendMailResponseDto? = null

    /**
     * Evaluated once, when the view model is built.
     */
    val unpaid = unpaidService.isUnpaidUser()

    /**
     * Starts at false, so a new subscriber gets a value at once; navigationState has no default
     * and emits nothing until the first step.
     */
    val loadingState = BehaviorProcessor.createDefault(false)
    val navigationState: BehaviorProcessor<CeilingIncreaseStep> = BehaviorProcessor.create()
    /**
     * Each step becomes a percentage through toProgress.
     */
    var progress = navigationState.map { it.toProgress() }
    /**
     * Holds empty after a failed card load and the card after a successful one.
     */
    val cardState = BehaviorProcessor.create<Optional<CeilingIncreaseCard>>()

    override fun getParameters() = navigationController.getParameters()

    override fun postParameters(parameters: NavigationControllerParameters) {
        navigationController.postParameters(parameters)
    }

    /**
     * Emits Attachment even when that is already the current step, unlike goToStep.
     */
    fun onAmountSelected(amountResult: AmountResult) {
        amount = amountResult
        navigationState.onNext(CeilingIncreaseStep.Attachment)
    }

    fun getAmountResult(): AmountResult? = amount

    fun onAttachmentsSelected(files: ArrayList<AttachmentFile>) {
        attachments = files
        loadUserInfo()
    }

    /**
     * BehaviorProcessor.offer emits only when every subscriber has requested items; otherwise it
     * returns false and emits nothing, and the result is ignored here and in the other offer
     * calls.
     */
    fun moveToError() {
        navigationState.offer(CeilingIncreaseStep.Error)
    }

    /**
     * Skips the emission when the step is already current, so observers are not triggered twice.
     */
    fun goToStep(step: CeilingIncreaseStep) {
        if (navigationState.value != step) {
            navigationState.onNext(step)
        }
    }

    fun getMailResponse() = mailResponse

    /**
     * If the mail send fails, the whole chain fails and ends on Error; a failed tracking event
     * does not. doOnSuccess and doOnError set the step before doFinally clears the loading flag.
     */
    fun submitCeilingIncrease() = amount?.let { result ->
        ceilingIncreaseRepository.requestCeilingIncrease(
            userRetriever.accountNumber,
            result.ceiling
        )
            .singleOnIo()
            .doOnSubscribe { showLoading(it) }
            .flatMap { fetchMailResponse(it) }
            .flatMap { trackAdobeEvent(it) }
            .doOnError { setErrorStep(it) }
            .doOnSuccess { setSuccessStep(it) }
            .doFinally { hideLoading() }
            .subscribe()
            ?.let(disposables::add)
    } ?: navigationState.offer(CeilingIncreaseStep.Error)

    /**
     * Launch MFA
     */
    fun loadUserInfo() {
        // set session flag
        LocalStore.setFlag(true)
        // Both store writes happen when loadUserInfo is called, before the chain is subscribed.
        LocalStore.operationCode = ScaOperation.CELLING_MODIFICATION.value.toString()

        scaService.getUserInfo(CarrefourBankApplication.instance.getUserData().userId)
            .singleOnIo()
            .doOnSubscribe { showUserInfoLoading() }
            .flatMap {
                // Only ENROLLED or BLOCKED users go on to the secure-key authentication; any other status throws
                // and ends on the Error step.
                when (it.status) {
                    // Whatever TransactionStatusState this returns, success always leads to
                    // setMfaStep and the MFA step.
                    CloudCardStatus.ENROLLED, CloudCardStatus.BLOCKED -> {
                        scaService.startAuthentication()
                    }

                    else -> throw Exception()
                }
            }
            .doOnError { setUserInfoError(it) }
            .doOnSuccess { setMfaStep(it) }
            .doFinally { hideUserInfoLoading() }
            .let(::subscribeSingle)
            .let(disposables::add)
    }

    /**
     * A failure empties cardState and moves to Error through clearCardState.
     */
    fun loadCeilingCard() {
        disposables += ceilingIncreaseRepository.getCeilingIncreaseCard(userRetriever.accountNumber)
            .singleOnIo()
            .doOnSubscribe { showCardLoading() }
            .doOnSuccess { applyCardState(it) }
            .doOnError { clearCardState(it) }
            .let(::subscribeSingle)
    }

    /**
     * Missing user fields are sent as empty strings. The recommended ceilings and gamme come from
     * cardState, so without a loaded card they go out as an empty list and null.
     */
    private fun sendAugmentationMail(result: CeilingIncreaseRequest): Single<SendMailResponseDto> =
        mailRepository.sendAugmentationMail(
            email = userRetriever.user.defaultEmail.orEmpty(),
            lastName = userRetriever.user.defaultLastName.orEmpty(),
            firstName = userRetriever.user.defaultFirstName.orEmpty(),
            phoneNumber = userRetriever.user.defaultCellPhone.orEmpty(),
            folderNumber = result.folderNumber,
            ceilingRecommended = cardState.value?.getOrNull()?.ceilings ?: emptyList(),
            requestDate = result.formattedRequestDate,
            gamme = cardState.value?.getOrNull()?.gamme,
            plafondAutorisePE_brut = amount?.currentCeiling,
            plafondAutorisePE_net = amount?.availableAmount,
            amount = result.ceiling,
            files = attachments.toList().map {
                // Each selected file is mapped field by field into the repository's Attachment
                // type.
                Attachment(it.fileName, it.uri, it.mediaType)
            }
        )

    /**
     * Builds the event from the user's ids and the requested ceiling as text, then hands it to the
     * repository.
     */
    private fun buildAdobeEvent(
        result: CeilingIncreaseRequest
    ) = adobeRepository.sendAdobeEvent(
        AdobeEventParamsDto.buildAugmentationMail(
            userRetriever.internetId,
            userRetriever.user.defaultEmail.orEmpty(),
            userRetriever.user.defaultLastName.orEmpty(),
            userRetriever.user.formattedCiv,
            result.ceiling.toString()
        )
    )

    /**
     * Lets the UI drive the same loading flag that the Rx chains update.
     */
    fun setLoading(isLoading: Boolean) {
        loadingState.offer(isLoading)
    }

    companion object {

        /**
         * recordMailError only replaces mailResponse; the error still propagates, so the submit
         * chain then ends on Error.
         */
        fun CeilingIncreaseViewModel.fetchMailResponse(
            result: CeilingIncreaseRequest
        ) = sendAugmentationMail(result)
            .map { storeMailResponse(result, it) }
            .doOnError { recordMailError(it) }

        fun CeilingIncreaseViewModel.storeMailResponse(
            result: CeilingIncreaseRequest,
            response: SendMailResponseDto
        ): CeilingIncreaseRequest {
            mailResponse = response
            return result
        }

        fun CeilingIncreaseViewModel.recordMailError(it: Throwable) {
            mailResponse = SendMailResponseDto()
        }

        /**
         * Any failure becomes an AdobeDto that carries the error message, or the exception class
         * name when the message is null, so the submission still succeeds.
         */
        fun CeilingIncreaseViewModel.trackAdobeEvent(
            result: CeilingIncreaseRequest
        ) = buildAdobeEvent(result)
            .onErrorReturn {
                AdobeDto(messageResponse = it.message ?: it::class.java.name)
            }

        fun CeilingIncreaseViewModel.showLoading(it: Disposable) {
            loadingState.offer(true)
        }

        fun CeilingIncreaseViewModel.setErrorStep(it: Throwable) {
            navigationState.offer(CeilingIncreaseStep.Error)
        }

        fun CeilingIncreaseViewModel.setSuccessStep(it: AdobeDto) {
            navigationState.offer(CeilingIncreaseStep.Success)
        }

        fun CeilingIncreaseViewModel.hideLoading() {
            loadingState.offer(false)
        }

        fun CeilingIncreaseViewModel.showCardLoading() {
            loadingState.offer(true)
        }

        /**
         * The checks run in order and the first match wins: a request in progress gives Success
         * even for a card that is not eligible, and a suspended request or ineligible card gives
         * Error. Only a card with none of these goes to Amount.
         */
        fun CeilingIncreaseViewModel.applyCardState(card: CeilingIncreaseCard) {
            cardState.offer(Optional.fromNullable(card))

            val nextStep = when {
                card.request?.isInProgress() == true -> CeilingIncreaseStep.Success
                card.request?.isSuspend() == true -> CeilingIncreaseStep.Error
                card.isNotEligible() -> CeilingIncreaseStep.Error
                else -> CeilingIncreaseStep.Amount
            }

            navigationState.offer(nextStep)

            loadingState.offer(nextStep == CeilingIncreaseStep.Amount)
        }

        /**
         * Clears the card, moves to Error and turns the loading flag off, in that order.
         */
        fun CeilingIncreaseViewModel.clearCardState(it: Throwable) {
            cardState.offer(Optional.empty())
            navigationState.offer(CeilingIncreaseStep.Error)
            loadingState.offer(false)
        }

        fun CeilingIncreaseViewModel.showUserInfoLoading() {
            loadingState.offer(true)
        }

        fun CeilingIncreaseViewModel.setUserInfoError(it: Throwable) {
            navigationState.offer(CeilingIncreaseStep.Error)
        }

        fun CeilingIncreaseViewModel.setMfaStep(it: TransactionStatusState) {
            navigationState.offer(CeilingIncreaseStep.MFA)
        }

        fun CeilingIncreaseViewModel.hideUserInfoLoading() {
            loadingState.offer(false)
        }

        /**
         * Divides position by the number of distinct positions among all steps and truncates the
         * result; for example, position 2 with 4 distinct positions gives 2 / 4.0 * 100 = 50.
         */
        fun CeilingIncreaseStep.toProgress(): Int =
            (position / CeilingIncreaseStep.values().distinctBy { it.position }.size.toFloat() * 100).toInt()
    }
}
