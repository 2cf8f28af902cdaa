/*
 * Checks BiometricStatusService against a BiometricState written straight into SharedPrefsStore.
 * storedDaysAgo saves a state for one id, dated the given number of days back, and returns the
 * service from Koin, so each test reads the state it just wrote.
 */
package com.cysanex.bank.biometrics

import com.cysanex.bank.biometrics.model.BiometricState
import com.cysanex.bank.business.services.BiometricStatusService
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.concurrent.TimeUnit

/** Biometric login's rules: the stored code serves only the id it was saved for, and expires after 90 days. */
@RunWith(RobolectricTestRunner::class)
class BiometricRulesTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    private fun storedDaysAgo(days: Long): BiometricStatusService {
        // Read only for its effect, before Koin is queried; the value is unused.
        AppTestHarness.app
        val prefs: SharedPrefsStore = getKoin().get()
        prefs.biometricState = BiometricState("AB12CD34EF5",
            Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)), byteArrayOf(1, 2, 3), byteArrayOf(4, 5))
        return getKoin().get()
    }

    @Test
    fun theStoredCodeMatchesOnlyItsOwnId() {
        val status = storedDaysAgo(10)
        assertTrue(status.isBiometricMatching("AB12CD34EF5"))
        assertFalse(status.isBiometricMatching("ZZ99ZZ99ZZ9"))
        // Ten days old is inside the 90-day limit.
        assertFalse(status.isBiometricExpired("AB12CD34EF5"))
    }

    @Test
    fun theStoredCodeExpiresAfterNinetyDays() {
        // 91 days back is one day past the limit.
        assertTrue(storedDaysAgo(91).isBiometricExpired("AB12CD34EF5"))
    }
}
