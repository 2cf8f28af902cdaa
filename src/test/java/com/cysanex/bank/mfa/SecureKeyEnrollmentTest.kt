/*
 * Unit tests for the secure-key confirmation step of enrolment. A real SecureKeyValidator compares
 * the typed key with the new one. EnrollmentConfirmSecureKeyViewModel is driven through
 * changeSecureKey, and RxJava test observers record its validator, attemptLimit and submitStatuses
 * streams. A fake AuthenticationService answers every call with one fixed result and records the
 * key that reaches verifyFallback, so the submit test can check what was sent. RxTrampoline is
 * installed before each test and reset after it, so the assertions run only after the streams have
 * emitted.
 */
package com.cysanex.bank.mfa

import com.cysanex.bank.common.providers.SecureKeyValidatorProvider
import com.cysanex.cbankmfa.models.AuthentificationType
import com.cysanex.cbankmfa.models.VerificationResult
import com.cysanex.cbankmfa.providers.KeyMatchResult
import com.cysanex.cbankmfa.providers.SecureKeyValidator
import com.cysanex.cbankmfa.services.AuthenticationService
import com.cysanex.cbankmfa.ui.enrollment.securekey.confirm.EnrollmentConfirmSecureKeyViewModel
import com.cysanex.cbankmfa.ui.enrollment.securekey.confirm.EnrollmentConfirmSubmitStatus
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import unnamed.AttemptType

/** The new secure key is typed twice; three mismatches end the confirmation. */
class SecureKeyEnrollmentTest {

    /**
     * Fake service: both verify calls answer the fixed [answer], and enable and disable complete
     * at once.
     */
    private class EnrollService(private val answer: VerificationResult) : AuthenticationService {
        /**
         * Stays null until verifyFallback runs, so a null here means nothing was submitted.
         */
        var verifiedKey: String? = null
        override fun verifyKey(key: String): Single<VerificationResult> = Single.just(answer)
        override fun enable(type: AuthentificationType): Completable = Completable.complete()
        override fun verifyFallback(key: String): Single<VerificationResult> {
            verifiedKey = key
            return Single.just(answer)
        }
        override fun disable(type: AuthentificationType): Completable = Completable.complete()
    }

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own validator.
     */
    private val validator = SecureKeyValidator(SecureKeyValidatorProvider())

    @Before
    fun setUp() = RxTrampoline.install()

    @After
    fun tearDown() = RxTrampoline.reset()

    @Test
    fun theConfirmationMustRepeatTheNewKey() {
        // A prefix of the new key is PENDING, not ERROR: "2468" is four of the six digits, so more
        // may still come.
        assertEquals(KeyMatchResult.PENDING, validator.checkSecureKey("246810", "2468"))
        assertEquals(KeyMatchResult.CORRECT, validator.checkSecureKey("246810", "246810"))
        // Same length with the last digit off gives ERROR.
        assertEquals(KeyMatchResult.ERROR, validator.checkSecureKey("246810", "246811"))
    }

    @Test
    fun threeMismatchesLeaveNoAttempt() {
        val viewModel = EnrollmentConfirmSecureKeyViewModel(EnrollService(VerificationResult.SUCCESS), validator)
        // Both observers subscribe before the first changeSecureKey, so every result and every
        // attempt limit is recorded.
        val results = viewModel.validator.test()
        val limits = viewModel.attemptLimit.test()

        // Each try is typed digit by digit, so a pending state comes before each mismatch.
        listOf("111111", "222222", "333333").forEach {
            // The five-digit prefix gives PENDING, which must not cost an attempt: three full
            // mismatches give exactly three limit values.
            viewModel.changeSecureKey("246810", it.take(5))
            viewModel.changeSecureKey("246810", it)
        }

        results.assertValueAt(results.values().size - 1, KeyMatchResult.ERROR)
        // Only the values that hold an attempt limit are kept.
        val attempts = limits.values().mapNotNull { it.getOrNull() }
        // Traced: the first mismatch leaves 2 (TEMPORARY), the second leaves 1 (TEMPORARY), and
        // the third leaves 0, which turns PERMANENT.
        assertEquals(listOf(AttemptType.TEMPORARY, AttemptType.TEMPORARY, AttemptType.PERMANENT), attempts.map { it.type })
        assertEquals(listOf(2, 1, 0), attempts.map { it.attempts })
    }

    @Test
    fun theMatchingKeyIsSentToTheServer() {
        val service = EnrollService(VerificationResult.SUCCESS)
        val viewModel = EnrollmentConfirmSecureKeyViewModel(service, validator)

        viewModel.changeSecureKey("246810", "246810")
        val statuses = viewModel.submitStatuses.test()
        // Submitting must complete, and it sends the confirmed key through verifyFallback, not
        // verifyKey.
        viewModel.submitStatusFlow().test().assertComplete()

        assertEquals("246810", service.verifiedKey)
        statuses.assertValueAt(statuses.values().size - 1, EnrollmentConfirmSubmitStatus.SUCCESS)
    }

    @Test
    fun aMismatchCostsOneAttemptEvenWhenTheScreenComesBack() {
        val viewModel = EnrollmentConfirmSecureKeyViewModel(EnrollService(VerificationResult.SUCCESS), validator)
        val limits = viewModel.attemptLimit.test()

        // Each subscription to validator stands for the screen starting to watch; the second one
        // is the screen coming back.
        viewModel.validator.test()
        viewModel.changeSecureKey("246810", "111111")
        // The screen is stopped and started again (another app in between): it watches anew.
        viewModel.validator.test()

        // One limit value, 2 left: watching again does not count the same mismatch a second time.
        assertEquals(listOf(2), limits.values().mapNotNull { it.getOrNull()?.attempts })
    }
}
