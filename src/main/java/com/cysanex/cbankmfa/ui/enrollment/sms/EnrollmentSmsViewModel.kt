/*
 * Drives the SMS step of enrollment. A code is typed in or pulled from an incoming SMS, kept in an
 * EnrollmentCodeStore, and checked through AuthenticationService. Each outcome is pushed as an
 * EnrollmentSmsState into one BehaviorProcessor that starts at NEW, and step and state expose it.
 * verifyCode maps the service result to VALID, BLOCKED or WRONG_CODE. resendCode re-enables the
 * factor, then resets the step to NEW and empties the stored code. codeValid reports on its own
 * whether the stored code has exactly six characters.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

import androidx.lifecycle.ViewModel
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.shareReplay
import com.cysanex.bank.common.reactive.singlePublish
import com.cysanex.cbankmfa.models.AuthentificationType
import com.cysanex.cbankmfa.models.VerificationResult
import com.cysanex.cbankmfa.services.AuthenticationService
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeHandler
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

internal class EnrollmentSmsViewModel(
    private val enrollmentService: AuthenticationService
) : ViewModel(), EnrollmentCodeHandler {

    private val codeStore = EnrollmentCodeStore()
    private val stepSubject: BehaviorProcessor<EnrollmentSmsState> = BehaviorProcessor.createDefault(EnrollmentSmsState.NEW)

    /**
     * share() multicasts to every subscriber, and distinctUntilChanged drops a repeated step, so
     * two PENDING calls in a row emit once.
     */
    val step: Flowable<EnrollmentSmsState> = stepSubject.share().distinctUntilChanged()
    val state: Flowable<EnrollmentSmsState> = step.shareReplay()
    /**
     * Emits only on change: storing "12345" gives false, and then storing "123456" gives true.
     */
    val codeValid: Flowable<Boolean> = observeCode().map {
        isCodeComplete(it)
    }.distinctUntilChanged()

    /**
     * The step is updated as a side effect of the single verification, and a failing call moves it
     * to ERROR.
     */
    fun verifyCode(code: String): Flowable<EnrollmentSmsState> = enrollmentService
        .verifyKey(code)
        .map(::mapValidationToState)
        .doOnSuccess(::onStateChanged)
        .doOnError(::onVerifyError)
        .singlePublish()



    // First run of six digits in the message
    fun extractCode(s: String): String? = Regex(pattern = "[\\d]{6}").find(s)?.value

    /**
     * On completion, applyCode(null, true) returns the step to NEW and clears the code; on failure
     * the step becomes ERROR.
     */
    fun resendCode(type: AuthentificationType): Completable = enrollmentService.enable(type)
        .doOnComplete(::resetCodeOnResend)
        .doOnError(::onResendError)

    /**
     * Any result other than SUCCESS or BLOCKED counts as a wrong code.
     */
    private fun mapValidationToState(isValid: VerificationResult): EnrollmentSmsState = when (isValid) {
        VerificationResult.SUCCESS -> EnrollmentSmsState.VALID
        VerificationResult.BLOCKED -> EnrollmentSmsState.BLOCKED
        else -> EnrollmentSmsState.WRONG_CODE
    }

    private fun onStateChanged(state: EnrollmentSmsState) {
        setStep(state)
    }

    private fun onVerifyError(e: Throwable) {
        setStep(EnrollmentSmsState.ERROR)
    }

    /**
     * With resetCode set, code is ignored. Otherwise the step becomes PENDING even for a null
     * code, which is stored as an empty Optional.
     */
    fun applyCode(code: String?, resetCode: Boolean = false) {
        if (resetCode) {
            setStep(EnrollmentSmsState.NEW)
            updateCode(Optional.empty())
        } else {
            setStep(EnrollmentSmsState.PENDING)
            updateCode(Optional.fromNullable(code))
        }
    }

    /**
     * Get the code from the sms and set it to the otp code store
     */
    fun onSmsReceived(smsContent: String) {
        // "Code 1234567" yields "123456". A message with no six consecutive digits leaves both the
        // step and the code unchanged.
        extractCode(smsContent)?.let { code ->
            applyCode(
                code = code,
                resetCode = false
            )
        }
    }

    private fun onResendError(e: Throwable) {
        setStep(EnrollmentSmsState.ERROR)
    }

    private fun resetCodeOnResend() {
        applyCode(
            code = null,
            resetCode = true
        )
    }

    private fun setStep(v: EnrollmentSmsState) {
        stepSubject.onNext(v)
    }

    /**
     * An empty Optional gives false, and "12345" gives false because its length is 5.
     */
    private fun isCodeComplete(optional: Optional<String>) = optional.fold(ifEmpty = { false }) {
        it.length == 6
    }

    override fun observeCode() = codeStore.observeCode()

    override fun updateCode(code: Optional<String>) {
        codeStore.updateCode(code)
    }

    fun clearCode() {
        codeStore.clearCode()
    }
}
