/*
 * Runs the SMS code step of enrollment. It sends or resends a code through SecureKeyService,
 * verifies submitted codes and turns each outcome into a status with a message. Outcomes enter
 * stepSubject as EnrollmentSmsState values, toMfaState converts them, and stateSubject publishes
 * them to stateFlow and messageFlow. The init block subscribes the validation, send and step
 * pipelines and keeps them in disposables.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.shareReplay
import com.cysanex.bank.common.reactive.singleShareReplay
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.cbankmfa.models.VerificationResult
import com.cysanex.cbankmfa.services.SecureKeyService
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeHandler
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

internal class SmsEnrollmentViewModel(
    private val authenticationService: SecureKeyService
) : BaseViewModel(), EnrollmentCodeHandler {

    /**
     * Holds the code typed so far: updateCode and observeCode delegate to it, and validEnabledFlow
     * reads from it.
     */
    private val codeInput = EnrollmentCodeStore()

    /**
     * Saved through saveKey each time a send is requested, but only when it is not null.
     */
    var currentCode: String? = null
    private val stepSubject: PublishProcessor<EnrollmentSmsState> = PublishProcessor.create()
    /**
     * Each step is mapped to a status and pushed into stateSubject. Nothing flows until the init
     * block subscribes, because a PublishProcessor drops items sent while it has no subscribers.
     */
    private val stepStateFlow = stepSubject.share().map(::toMfaState).doOnNext(::handleState)

    private val stateSubject = BehaviorProcessor.createDefault(
        EnrollmentSmsStatus.NONE
    )
    private val sendCodeSubject: PublishProcessor<Unit> = PublishProcessor.create()
    private val firstSendCodeSubject: PublishProcessor<Unit> = PublishProcessor.create()
    /**
     * Each submitted code starts its own verify call through flatMap, so overlapping submissions
     * are not cancelled.
     */
    val validateButton = PublishProcessor.create<String>()
    var lastCode: String = ""
    var remainingAttempts = 3
        private set

    fun resendCode(): Completable = authenticationService
        .reset()
        .doOnComplete(::onResendRequested)
        .doOnError(::onResendError)

    fun triggerSendCode() = sendCodeSubject.onNext(Unit)

    /**
     * Runs after the property initializers above it, so stepStateFlow and the processors already
     * exist when it subscribes. Moving this block higher would make it read uninitialized fields.
     */
    init {
        val validateFlow = validateButton.flatMap(::validateCodeFlow)
        disposables.add(
            validateFlow.subscribeFlowable()
        )

        val sendCodeCompletable = sendCodeSubject
            .doOnNext(::onSendCodeRequested)
            .flatMapCompletable(::resendCodeTrigger)
        disposables.add(sendCodeCompletable.subscribeCompletable())

        val sendFirstCodeCompletable = firstSendCodeSubject.flatMapCompletable(::sendFirstCode)
        disposables.add(sendFirstCodeCompletable.subscribeCompletable())
        disposables.add(stepStateFlow.subscribeFlowable())
    }

    val stateFlow = stateSubject.shareReplay()

    val messageFlow = stateSubject.map(::stateMessage).shareReplay()

    val validEnabledFlow = observeCode()
        .map(::isCodeComplete)
        .distinctUntilChanged()

    private fun emitState(status: EnrollmentSmsStatus) = stateSubject.onNext(status)
    private fun emitStep(step: EnrollmentSmsState) = stepSubject.onNext(step)

    private fun validateCodeFlow(code: String): Flowable<EnrollmentSmsState> {
        // Swallowing the error keeps the validateButton pipeline subscribed after a failed verify.
        // onValidationError has already emitted an ERROR step.
        return validateCode(code).onErrorResumeNext(Flowable.empty<EnrollmentSmsState>())
    }

    private fun validateCode(code: String) = authenticationService
        .verify(code)
            .map(::toValidationStatus)
            .doOnSuccess(::updateRemainingAttempts)
            .doOnSuccess(::emitValidation)
            .doOnError(::onValidationError)
            .singleShareReplay()

    private fun onResendError(throwable: Throwable) = emitStep(EnrollmentSmsState.ERROR)

    private fun onValidationError(th: Throwable) = emitStep(EnrollmentSmsState.ERROR)

    private fun onResendRequested() = sendCode(isNewCode = true)

    private fun resendCodeTrigger(unit: Unit): Completable = resendCode().onErrorComplete()

    private fun sendFirstCode(unit: Unit): Completable = authenticationService.reset()

    private fun onSendCodeRequested(unit: Unit) {
        emitState(EnrollmentSmsStatus.PROCESSING)
        currentCode?.let {
            authenticationService.saveKey(it)
        }
    }

    /**
     * Example: starting from 3, three wrong codes leave 2, then 1, then 0. The first two take the
     * step path and become FAILED. The third skips it and sets status ERROR, whose message is
     * empty.
     */
    private fun emitValidation(status: EnrollmentSmsState) =
        if (status == EnrollmentSmsState.WRONG_CODE && remainingAttempts == 0) emitState(EnrollmentSmsStatus.ERROR)
        else emitStep(status)

    fun setNothing(value: String) {}

    fun sendCode(
        userInput: String? = null,
        isNewCode: Boolean
    ) {
        // A new code emits NEW, shown as SENT, and clears the stored input. Otherwise it emits
        // PENDING, shown as NONE, and stores userInput.
        when {
            isNewCode -> {
                emitStep(EnrollmentSmsState.NEW)
                updateCode(Optional.empty())
            }
            else -> {
                emitStep(EnrollmentSmsState.PENDING)
                updateCode(Optional.fromNullable(userInput))
            }
        }
    }

    private fun toValidationStatus(
        isValid: VerificationResult
    ): EnrollmentSmsState = when (isValid) {
        // Any result other than SUCCESS or BLOCKED counts as a wrong code and uses up an attempt.
        VerificationResult.SUCCESS -> EnrollmentSmsState.VALID
        VerificationResult.BLOCKED -> EnrollmentSmsState.BLOCKED
        else -> EnrollmentSmsState.WRONG_CODE
    }

    // The last attempt reports an error, a wrong code uses up one attempt, anything else resets the counter.
    private fun updateRemainingAttempts(
        validationStatus: EnrollmentSmsState
    ) {
        // Once the count reaches 0 a wrong code leaves it there. A valid code resets the count
        // to 3.
        when {
            validationStatus != EnrollmentSmsState.WRONG_CODE -> remainingAttempts = 3
            remainingAttempts > 0 -> remainingAttempts--
        }
    }

    private fun stateMessage(
        status: EnrollmentSmsStatus
    ): String = when (status) {
        // The count is read when the status is mapped, so after a first wrong code from 3 it reads
        // 2. An ERROR step also maps to FAILED and shows this text.
        EnrollmentSmsStatus.FAILED -> "Saisie invalide. $remainingAttempts tentatives restantes"
        EnrollmentSmsStatus.PROCESSING -> "Envoi en cours"
        EnrollmentSmsStatus.SENT -> "Nouveau code envoyé"
        else -> ""
    }

    /**
     * There is no else branch, so the when must stay exhaustive: a new EnrollmentSmsState value
     * needs a branch here to compile.
     */
    private fun toMfaState(status: EnrollmentSmsState): EnrollmentSmsStatus = when (status) {
        EnrollmentSmsState.NEW -> EnrollmentSmsStatus.SENT
        EnrollmentSmsState.VALID -> EnrollmentSmsStatus.VALID
        EnrollmentSmsState.WRONG_CODE -> EnrollmentSmsStatus.FAILED
        EnrollmentSmsState.BLOCKED -> EnrollmentSmsStatus.BLOCKED
        EnrollmentSmsState.ERROR -> EnrollmentSmsStatus.FAILED
        EnrollmentSmsState.PENDING -> EnrollmentSmsStatus.NONE
    }

    private fun handleState(status: EnrollmentSmsStatus) = emitState(status)

    override fun updateCode(code: Optional<String>) = codeInput.updateCode(code)

    override fun observeCode(): Flowable<Optional<String>> = codeInput.observeCode()

    /**
     * True only for exactly 6 characters; 5 or 7 characters give false.
     */
    private fun isCodeComplete(code: Optional<String>): Boolean = code.fold(
        ifEmpty = { false },
        ifNotEmpty = { it.length == 6 }
    )
}
