/*
 * Drives the secure-key confirmation step of enrollment. A BehaviorProcessor holds a single
 * EnrollmentConfirmSecureKeyState, which changeSecureKey and submitStatusFlow update by copying
 * the current value; validator, pendingState and submitStatuses are projections of it.
 * changeSecureKey checks the re-entered key against the first one, records the result, decrements
 * the attempt counter on a failed check and stores the key. submitStatusFlow later reads that
 * stored code and sends it to AuthenticationService.verifyFallback.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey.confirm

import androidx.lifecycle.ViewModel
import com.cysanex.bank.common.behaviors.reactive.ValidationCounter
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.flowableOnComputation
import com.cysanex.bank.common.reactive.shareReplay
import com.cysanex.bank.common.reactive.singlePublish
import com.cysanex.bank.common.reactive.toSingle
import com.cysanex.bank.common.reactive.unwrapOptional
import com.cysanex.cbankmfa.models.VerificationResult
import com.cysanex.cbankmfa.providers.KeyMatchResult
import com.cysanex.cbankmfa.providers.SecureKeyValidator
import com.cysanex.cbankmfa.services.AuthenticationService
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeHandler
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeStore
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import unnamed.AttemptInfo
import unnamed.AttemptType

class EnrollmentConfirmSecureKeyViewModel(
    private val enrollmentService: AuthenticationService,
    private val enrollmentSecureKeyConfirmValidatorProvider: SecureKeyValidator,
) : ViewModel(), EnrollmentCodeHandler {

    private val attemptCounter = ValidationCounter(3)
    private val codeHolder = EnrollmentCodeStore()

    /**
     * Created with a default state, so its value is never null and the !! in currentState holds.
     */
    private val stateProcessor = BehaviorProcessor.createDefault(EnrollmentConfirmSecureKeyState())
    /**
     * distinctUntilChanged relies on data class equality, so setting an equal copy emits nothing
     * downstream.
     */
    private val stateObservable = stateProcessor
        .share()
        .distinctUntilChanged()
        .flowableOnComputation()

    private val sharedState = stateObservable.shareReplay()

    val validator = sharedState
        .map { it.validation }
        .distinctUntilChanged()

    /**
     * True only while verifyFallback runs, between the PENDING set on subscribe and the result or
     * ERROR set afterwards.
     */
    val pendingState = sharedState
        .map { it.submit }
        .map { it == EnrollmentConfirmSubmitStatus.PENDING }
        .distinctUntilChanged()

    /**
     * Not deduplicated per field, so the same submit status is emitted again whenever only
     * validation changes.
     */
    val submitStatuses = stateObservable.map { it.submit }
    val validationAttempts: Int = enrollmentSecureKeyConfirmValidatorProvider.enrollmentSecureKeyValidatorProvider.getKeyLength()

    // Temporary warning for 1 or 2 remaining attempts, permanent one when none is left
    val attemptLimit: Flowable<Optional<AttemptInfo>> =
        attemptCount().map {
            when {
                // Example: a count of 2 yields TEMPORARY with 2; a count of 3 or more, or a
                // negative count, yields an empty Optional.
                it in 1 until 3 -> Optional.just(AttemptInfo(AttemptType.TEMPORARY, it))
                it == 0 -> Optional.just(AttemptInfo(AttemptType.PERMANENT, it))
                else -> Optional.empty()
            }
        }.distinctUntilChanged()

    override fun updateCode(code: Optional<String>) {
        codeHolder.updateCode(code)
    }

    override fun observeCode(): Flowable<Optional<String>> {
        return codeHolder.observeCode()
    }

    private fun resetAttempts() {
        attemptCounter.decrement()
    }

    private fun attemptCount(): Flowable<Int> {
        return attemptCounter.validationFlowable
    }

    private fun currentState(): EnrollmentConfirmSecureKeyState {
        return stateProcessor.value!!
    }

    private fun setState(state: EnrollmentConfirmSecureKeyState) {
        stateProcessor.onNext(state)
    }

    fun changeSecureKey(oldSecureKey: String, secureKey: String) {
        val nextState = enrollmentSecureKeyConfirmValidatorProvider.checkSecureKey(oldSecureKey, secureKey)
        // submit goes back to NONE, so an earlier submit result does not stay shown after the key
        // is edited.
        setState(currentState().copy(
            submit = EnrollmentConfirmSubmitStatus.NONE,
            validation = nextState,
        ))
        // Each failing check costs exactly one attempt.
        if (nextState != KeyMatchResult.PENDING && nextState != KeyMatchResult.CORRECT) {
            resetAttempts()
        }
        // The key is stored even when it does not match, so observeCode and a later
        // submitStatusFlow see the latest input.
        updateCode(Optional.just(secureKey))
    }

    /**
     * Takes the stored code through unwrapOptional and toSingle, calls verifyFallback and mirrors
     * its lifecycle into the state: PENDING on subscribe, the mapped result on success and ERROR
     * on failure.
     */
    fun submitStatusFlow(): Flowable<EnrollmentConfirmSubmitStatus> {
        return observeCode()
            .unwrapOptional()
            .toSingle()
            .flatMap { code ->
                enrollmentService.verifyFallback(code)
                    .doOnSubscribe { setState(currentState().copy(submit = EnrollmentConfirmSubmitStatus.PENDING)) }
                    .map { result ->
                        result.toSubmitStatus()
                    }
                    .doOnSuccess {
                        setState(currentState().copy(submit = it))
                    }
                    .doOnError {
                        setState(currentState().copy(submit = EnrollmentConfirmSubmitStatus.ERROR))
                    }
            }
            .singlePublish()
    }

    /**
     * Only SUCCESS and TIMEOUT get their own status; every other result becomes ERROR, so BLOCKED
     * is never produced here.
     */
    private fun VerificationResult.toSubmitStatus(): EnrollmentConfirmSubmitStatus {
        return when (this) {
            VerificationResult.SUCCESS -> EnrollmentConfirmSubmitStatus.SUCCESS
            VerificationResult.TIMEOUT -> EnrollmentConfirmSubmitStatus.TIMEOUT
            else -> EnrollmentConfirmSubmitStatus.ERROR
        }
    }
}
