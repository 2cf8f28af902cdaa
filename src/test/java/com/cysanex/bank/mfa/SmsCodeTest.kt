/*
 * Unit tests for the SMS step of activation and for confirmation with an SMS code.
 * EnrollmentSmsViewModel reads the code out of the SMS text and turns a verification result into a
 * screen state. SmsEnrollmentViewModel takes a code through its validateButton subject, asks the
 * service, and reports a status, a message and remainingAttempts. One fake, OtpService, implements
 * both service interfaces and answers every verification with a fixed result, so each test picks
 * the server's answer when it builds the fake. RxTrampoline is installed before each test and
 * reset after it, so the last recorded value is already there when a test asserts on it.
 */
package com.cysanex.bank.mfa

import com.cysanex.cbankmfa.models.AuthentificationType
import com.cysanex.cbankmfa.models.VerificationResult
import com.cysanex.cbankmfa.services.AuthenticationService
import com.cysanex.cbankmfa.services.SecureKeyService
import com.cysanex.cbankmfa.ui.enrollment.sms.EnrollmentSmsState
import com.cysanex.cbankmfa.ui.enrollment.sms.EnrollmentSmsStatus
import com.cysanex.cbankmfa.ui.enrollment.sms.EnrollmentSmsViewModel
import com.cysanex.cbankmfa.ui.enrollment.sms.SmsEnrollmentViewModel
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import java.io.IOException

/** The SMS step of the activation and the confirmation with an SMS code. */
class SmsCodeTest {

    /**
     * Fake for both service interfaces: every verification returns [answer], saveKey does nothing,
     * and reset, enable and disable complete at once.
     */
    private class OtpService(private val answer: VerificationResult) : SecureKeyService, AuthenticationService {
        override fun verify(secureKey: String): Single<VerificationResult> = Single.just(answer)
        override fun saveKey(secureKey: String) {}
        override fun reset(): Completable = Completable.complete()
        override fun verifyKey(key: String): Single<VerificationResult> = Single.just(answer)
        override fun enable(type: AuthentificationType): Completable = Completable.complete()
        override fun verifyFallback(key: String): Single<VerificationResult> = Single.just(answer)
        override fun disable(type: AuthentificationType): Completable = Completable.complete()
    }

    @Before
    fun setUp() = RxTrampoline.install()

    @After
    fun tearDown() = RxTrampoline.reset()

    @Test
    fun theSixDigitCodeIsReadFromTheSms() {
        val viewModel = EnrollmentSmsViewModel(OtpService(VerificationResult.SUCCESS))
        // The six consecutive digits inside the sentence are the code; the text around them is
        // ignored.
        assertEquals("482913", viewModel.extractCode("Votre code de validation est 482913. Ne le communiquez pas."))
        // Four digits are too few, so no code is found and the result is null.
        assertNull(viewModel.extractCode("Code 4829"))
    }

    @Test
    fun enrollmentSmsResultsBecomeScreenStates() {
        assertEquals(EnrollmentSmsState.VALID, verifiedState(VerificationResult.SUCCESS))
        assertEquals(EnrollmentSmsState.BLOCKED, verifiedState(VerificationResult.BLOCKED))
        assertEquals(EnrollmentSmsState.WRONG_CODE, verifiedState(VerificationResult.WRONG))
    }

    /**
     * blockingFirst takes the first state that verifyCode emits for "482913" when the service
     * answers with [answer].
     */
    private fun verifiedState(answer: VerificationResult): EnrollmentSmsState =
        EnrollmentSmsViewModel(OtpService(answer)).verifyCode("482913").blockingFirst()

    @Test
    fun aWrongOtpCostsAnAttemptAndSaysHowManyAreLeft() {
        val viewModel = SmsEnrollmentViewModel(OtpService(VerificationResult.WRONG))
        val states = viewModel.stateFlow.test()
        val messages = viewModel.messageFlow.test()

        // Pushing a code into validateButton is what pressing the button does.
        viewModel.validateButton.onNext("482913")

        // The count starts at 3, so one WRONG answer leaves 2, the number the message gives.
        assertEquals(2, viewModel.remainingAttempts)
        assertEquals(EnrollmentSmsStatus.FAILED, states.values().last())
        assertEquals("Saisie invalide. 2 tentatives restantes", messages.values().last())
    }

    @Test
    fun aRightOtpIsValid() {
        val viewModel = SmsEnrollmentViewModel(OtpService(VerificationResult.SUCCESS))
        val states = viewModel.stateFlow.test()

        viewModel.validateButton.onNext("482913")

        // A SUCCESS answer costs no attempt: the count stays 3.
        assertEquals(3, viewModel.remainingAttempts)
        assertEquals(EnrollmentSmsStatus.VALID, states.values().last())
    }

    @Test
    fun theThirdWrongOtpEndsTheCheck() {
        val viewModel = SmsEnrollmentViewModel(OtpService(VerificationResult.WRONG))
        val states = viewModel.stateFlow.test()

        // The count goes 3, 2, 1, 0; at zero the status is ERROR rather than FAILED.
        repeat(3) { viewModel.validateButton.onNext("482913") }

        assertEquals(0, viewModel.remainingAttempts)
        assertEquals(EnrollmentSmsStatus.ERROR, states.values().last())
    }

    @Test
    fun aCheckThatCannotReachTheServerLeavesTheNextOneWorking() {
        var offline = true
        // Kotlin delegation: every SecureKeyService call goes to an OtpService except verify,
        // which fails with an IOException while offline is true.
        val service = object : SecureKeyService by OtpService(VerificationResult.SUCCESS) {
            override fun verify(secureKey: String): Single<VerificationResult> =
                if (offline) Single.error(IOException("offline")) else Single.just(VerificationResult.SUCCESS)
        }
        val viewModel = SmsEnrollmentViewModel(service)
        val states = viewModel.stateFlow.test()

        viewModel.validateButton.onNext("482913")
        // A server that cannot be reached shows as FAILED, the same status as a wrong code.
        assertEquals(EnrollmentSmsStatus.FAILED, states.values().last())

        offline = false
        // Had the error ended the validateButton chain, this second press would emit nothing and
        // the last status would still be FAILED.
        viewModel.validateButton.onNext("482913")
        assertEquals(EnrollmentSmsStatus.VALID, states.values().last())
    }
}
