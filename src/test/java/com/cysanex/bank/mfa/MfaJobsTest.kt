package com.cysanex.bank.mfa

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.cysanex.bank.R
import com.cysanex.bank.business.models.Phone
import com.cysanex.bank.business.models.enums.EditingProfilStrategy
import com.cysanex.bank.business.models.enums.PhoneQualificationLevel
import com.cysanex.bank.common.providers.ProviderSource
import com.cysanex.bank.common.exception.sca.ScaException
import com.cysanex.bank.error.MfaErrorActivity
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentActivity
import com.cysanex.bank.mfa.error.ErrorHandler
import com.cysanex.bank.mfa.sms.otp.MfaAuthenticationOTPActivity
import com.cysanex.bank.mfa.transaction.pending.MfaTransactionPendingActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.cbank.cloudcardsdk.CloudCardEnrollment
import com.cysanex.cbank.cloudcardsdk.di.CloudCardKoinComponent
import com.cysanex.cbankmfa.MfaScopeManager
import com.cysanex.cbankmfa.services.EnrollmentPhoneState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S9-S13 and K2: the secure-key screens as the app starts them, and the rules under them. */
@RunWith(RobolectricTestRunner::class)
class MfaJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    private fun destination(activity: FragmentActivity): Int? =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    @Test
    fun s9SecureKeyActivationOpensOnTheTutorial() {
        AppTestHarness.demoMode(true)
        val activity = AppTestHarness.start(MfaEnrollmentActivity::class.java)
        assertEquals(R.id.tutorialHome, destination(activity))
    }

    @Test
    fun s9TheEnrollmentPhoneStepReadsTheSignedInUsersPhone() {
        AppTestHarness.app.getUserData().phoneDto =
            Phone("0612345678", EditingProfilStrategy.MOBILE, PhoneQualificationLevel.LEVEL_THREE)
        val koin = GlobalContext.get().koin
        val state = koin.getScope("MFA").get<EnrollmentPhoneState>()
        assertEquals("0612345678", state.phoneString.blockingFirst().getOrNull())
        assertTrue(state.phoneRegistered.blockingGet())

        // A phone the app blocked no longer counts as registered once the MFA scope is reopened.
        koin.rootScope.get<ProviderSource>().setPhoneBlocked("0612345678", blocked = true)
        MfaScopeManager.closeScope()
        MfaScopeManager.openScope()
        assertFalse(koin.getScope("MFA").get<EnrollmentPhoneState>().phoneRegistered.blockingGet())
    }

    @Test
    fun s11ConfirmWithAnSmsCodeOpensOnTheCodeScreen() {
        AppTestHarness.demoMode(true)
        val app = AppTestHarness.app
        val intent = MfaAuthenticationOTPActivity.createIntent(app, "0612345678", 1, "CREDIT_TRANSFERT")
        val activity = AppTestHarness.start(MfaAuthenticationOTPActivity::class.java, intent)
        assertEquals(R.id.mfaAuthenticationOTP, destination(activity))
    }

    @Test
    fun s12AnScaCauseIsAnExpiredSessionAnythingElseIsUnavailable() {
        val handler = object : ErrorHandler {}
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        handler.handleError(screen, ScaException.ScaCauseException(RuntimeException("sca")))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MfaErrorActivity::class.java.name, next.component?.className)
        assertEquals(1, next.getIntExtra("ERROR_STATUS_PARAM", -1))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)

        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        handler.handleError(other, IllegalStateException("down"))
        assertEquals(0, shadowOf(other).nextStartedActivity.getIntExtra("ERROR_STATUS_PARAM", -1))
    }

    @Test
    fun s13PendingOperationsTheScaServerCannotListOpenOnTheTransactionError() {
        val activity = AppTestHarness.start(MfaTransactionPendingActivity::class.java)
        AppTestHarness.idleUntil(2000) { destination(activity) == R.id.transactionErrorFragment }
        assertEquals(R.id.transactionErrorFragment, destination(activity))
    }

    @Test
    fun k2AFreshInstallHasNoKeyring() {
        val enrollment = object : CloudCardKoinComponent {}.createCloudCardScope().get<CloudCardEnrollment>()
        assertFalse(enrollment.isEnrolled())
        assertEquals(null, enrollment.getCardByLogin("12345678"))
    }
}
