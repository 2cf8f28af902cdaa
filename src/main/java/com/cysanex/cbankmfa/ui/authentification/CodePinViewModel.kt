/*
 * Checks that the entered PIN is six characters long and submits it, either as a transaction
 * authorization check or as verification of a given transaction. The code lives in the delegated
 * EnrollmentCodeStore: onCodeEntered writes it, codeValid watches its format, and getSecureKey
 * reads it once per submission. The submit paths and the attempt-count pipeline both push
 * AuthenticationConfirmFactorPinState values into mState, which state exposes deduplicated. A
 * rejected code decrements the attempt counter, and that counter drives tryingWarning and blocked.
 */
package com.cysanex.cbankmfa.ui.authentification

import androidx.lifecycle.ViewModel

import com.cysanex.bank.common.behaviors.reactive.ValidationCounter
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.flowableOnComputation
import com.cysanex.bank.common.reactive.publishAutoConnect
import com.cysanex.bank.common.reactive.shareReplay
import com.cysanex.bank.common.reactive.unwrapOptional

import com.cysanex.cbankmfa.exception.mfa.MfaException
import com.cysanex.cbankmfa.models.transaction.MfaAuthenticationParameters
import com.cysanex.cbankmfa.services.TransactionService
import com.cysanex.cbankmfa.store.transaction.TransactionCounterStore
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeHandler
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeStore

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.Single

class CodePinViewModel(
    secureHeader: String?,
    private val transactionIdentifier: String?,
    private val authenticationService: TransactionService,
    private val store: TransactionCounterStore
) : ViewModel(),
    EnrollmentCodeHandler by EnrollmentCodeStore() {
    var transactionMode: Boolean = false
    var isCodeSecret: Boolean = false
    private val attemptCounter = ValidationCounter(3)
    val attemptsSubject = PublishProcessor.create<Int>()
    val completionSubject = PublishProcessor.create<Unit>()
    val submitting = BehaviorProcessor.createDefault(false)
    val nbValidationAttempt: Flowable<Int>
        get() = attemptCounter.validationFlowable
    /**
     * Starts at 3. It is replaced by the stored count when a rejected secure submission reports a
     * different value, and it is the upper bound of the ERROR range in attemptToSubmitState.
     */
    private var totalValidationTimes: Int = 3
    private val mState = BehaviorProcessor.createDefault<AuthenticationConfirmFactorPinState>(AuthenticationConfirmFactorPinState())
    val toggleSubject = BehaviorProcessor.createDefault(false)
    val buttonEnabled = BehaviorProcessor.createDefault<Boolean>(true)
    val loadingState = BehaviorProcessor.createDefault(false)
    /**
     * distinctUntilChanged compares whole state objects, so the same SubmitState pushed twice in a
     * row reaches subscribers once.
     */
    val state = mState.share().distinctUntilChanged().flowableOnComputation()

    init {
        state.shareReplay()
    }

    val codeValid = observeCode()
        .map { isCodeOptionValid(it) }
        .publishAutoConnect()
    val tryingWarning: Flowable<SubmitState> = nbValidationAttempt
        .map(::mapAttemptToSubmitState)
        .shareReplay()
    /**
     * Pushes every attempt-derived state into mState as a side effect, then emits true only for
     * BLOCKED, with repeats suppressed. These pushes happen only while something subscribes here.
     */
    val blocked = tryingWarning
        .doOnNext(::publishAttemptState)
        .map(::isBlockedState)
        .distinctUntilChanged()

    private fun mapAttemptToSubmitState(counterAttempt: Int): SubmitState {
        return attemptToSubmitState(counterAttempt)
    }

    /**
     * With totalValidationTimes at 3, a count of 0 gives BLOCKED, 1 gives LASTTRYING, 2 gives
     * ERROR, and 3 or any negative count gives NONE. If the bound becomes 5, counts 2 to 4 give
     * ERROR.
     */
    fun attemptToSubmitState(counterAttempt: Int): SubmitState {
        return when {
            counterAttempt == 1 -> SubmitState.LASTTRYING
            counterAttempt >= 2 && counterAttempt < totalValidationTimes -> SubmitState.ERROR
            counterAttempt == 0 -> SubmitState.BLOCKED
            else -> SubmitState.NONE
        }
    }

    fun toggleVisibility() {
        val current = toggleSubject.value ?: false
        toggleSubject.onNext(!current)
    }

    fun isCodeFormatValid(s: String?): Boolean =
        s != null && s.length == 6

    /**
     * A failed read of the stored counter yields totalValidationTimes, which makes
     * handleValidationResult skip the resync.
     */
    private fun recoverAttempts(it: Throwable): Int {
        return totalValidationTimes
    }

    /**
     * On a rejected code, a stored count that differs from totalValidationTimes is published to
     * the counter and adopted as the new bound before the decrement; for example, stored 5 against
     * 3 publishes 5 and then decrements. An accepted code pushes SUCCESS and marks submitting.
     */
    private fun handleValidationResult(result: Pair<Boolean, Int?>) {
        val isValid = result.first
        val latest = result.second

        if (!isValid) {
            if (latest != null && latest != totalValidationTimes) {
                updateAttemptCount(latest)
                totalValidationTimes = latest
            }
            resetAttempts()
        } else {
            pushState(
                AuthenticationConfirmFactorPinState(SubmitState.SUCCESS)
            )
            submitting.onNext(isValid)
        }
    }

    private fun extractValid(result: Pair<Boolean, Int?>): Boolean =
        result.first

    fun pushState(newState: AuthenticationConfirmFactorPinState) {
        mState.onNext(newState)
    }

    private fun handleCodeValidity(isValid: Boolean) {
        if (isValid) {
            pushState(AuthenticationConfirmFactorPinState(SubmitState.SUCCESS))
            submitting.onNext(isValid)
        } else {
            resetAttempts()
        }
    }

    /**
     * Pairs each validation result with the stored attempt count, which is read once.
     * withLatestFrom drops any result that arrives before that count is available.
     */
    fun withAttemptCounter(source: Flowable<Boolean>): Flowable<Boolean> {

        val countHandler = store.counter.awaitValue()
            .toFlowable()
            .onErrorReturn(::recoverAttempts)
        return source.withLatestFrom(countHandler)
            .doOnNext(::handleValidationResult)
            .map(::extractValid)
    }

    fun withCodeValidity(source: Flowable<Boolean>): Flowable<Boolean> {
        return source.doOnNext(::handleCodeValidity)
    }

    private fun validateCode(code: String): Single<Boolean> {
        return authenticationService.checkTransactionAuthorization(code)
    }

    private fun submitCodeForTransaction(
        transactionIdentifier: String,
        code: String
    ): Single<Boolean> {
        return authenticationService.verifyTransaction(
            transactionIdentifier,
            MfaAuthenticationParameters(code)
        )
    }

    /**
     * The transaction path is taken only when transactionMode is set and an identifier was
     * supplied; otherwise the code is checked as a transaction authorization with attempt
     * tracking.
     */
    fun submitCode(): Flowable<Boolean> {
        if (transactionMode && transactionIdentifier != null) {
            return submitTransactionCode(transactionIdentifier)
        }
        return submitSecureCode()
    }

    fun submitSecureCode(): Flowable<Boolean> {
        return withAttemptCounter(
            getSecureKey()
                .flatMapSingle(::validateCode)
        )
            .doOnError(::onSubmitError)
    }

    /**
     * Unlike the secure path, a rejection here decrements the counter without resyncing it from
     * the store, and every error is reported as TIMEOUT.
     */
    fun submitTransactionCode(identifier: String): Flowable<Boolean> {
        return withCodeValidity(
            getSecureKey()
                .flatMapSingle { submitCodeForTransaction(identifier, it) }
        )
            .doOnError(::onTimeoutError)
    }

    /**
     * Only MfaException.CauseMfaException maps to TIMEOUT, and any other failure maps to
     * SERVICE_UNAVAILABLE. doOnError does not swallow the error, so subscribers still receive it.
     */
    private fun onSubmitError(e: Throwable) {
        if (e is MfaException.CauseMfaException) {
            pushState(
                AuthenticationConfirmFactorPinState(SubmitState.TIMEOUT)
            )
        } else {
            pushState(
                AuthenticationConfirmFactorPinState(SubmitState.SERVICE_UNAVAILABLE)
            )
        }
    }

    private fun onTimeoutError(e: Throwable) {

        pushState(
            AuthenticationConfirmFactorPinState(SubmitState.TIMEOUT)
        )

    }

    private fun isBlockedState(it: SubmitState): Boolean {
        return it == SubmitState.BLOCKED
    }

    private fun isCodeOptionValid(option: Optional<String>): Boolean {
        return isCodeFormatValid(option.getOrNull())
    }

    private fun publishAttemptState(submitState: SubmitState) {
        pushState(AuthenticationConfirmFactorPinState(submitState))
    }

    fun onCodeEntered(code: String) {
        updateCode(Optional.just(code))
    }

    fun resetAttempts() {
        attemptCounter.decrement()
    }

    fun updateAttemptCount(count: Int) {
        attemptCounter.publish(count)
    }

    fun updateButtonStates(enabled: Boolean, loading: Boolean) {
        buttonEnabled.onNext(enabled)
        loadingState.onNext(loading)
    }

    /**
     * take(1) ends the stream after the first code, so each submission sends a single code and
     * then completes.
     */
    fun getSecureKey(): Flowable<String> {
        return observeCode()
            .unwrapOptional()
            .take(1L)
    }

}
