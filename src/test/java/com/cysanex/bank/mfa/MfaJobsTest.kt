/*
 * Robolectric tests that start the app's secure-key (MFA) screens through AppTestHarness and check
 * where each one lands. Most tests start an activity and may idle the main looper until a
 * condition holds. They then read either the nav host's current destination through destination()
 * or the next activity the screen started through its Robolectric shadow. Where a screen's outcome
 * depends on state, the test seeds that state first by reaching into Koin scopes ("MFA", the
 * cloud-card scope, ScopeHolder's scope), and only then starts the screen. Every test is followed
 * by AppTestHarness.reset().
 */
package com.cysanex.bank.mfa

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.models.sca.AuthenticateResult
import com.cysanex.bank.business.models.sca.AuthenticateResultStatus
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.mfa.authentication.MfaAuthenticationActivity
import com.cysanex.bank.mfa.cbank.CloudCardRepositoryImpl
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.enrollment.blocked.MfaEnrollmentBlockedActivity
import com.cysanex.bank.mfa.error.unavailable.MfaUnavailableActivity
import com.cysanex.bank.profile.NewProfileActivity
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
import com.cysanex.cbank.cloudcardsdk.authentication.CloudCardAuthentication
import com.cysanex.cbank.cloudcardsdk.di.CloudCardKoinComponent
import com.cysanex.cbankmfa.MfaScopeManager
import com.cysanex.cbankmfa.services.EnrollmentPhoneState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowLooper
import java.net.ServerSocket

/** The secure-key screens as the app starts them, and the rules under them. */
@RunWith(RobolectricTestRunner::class)
class MfaJobsTest {

    /**
     * Runs after every test, failed ones included. Tests seed demo mode, user data, Koin scope
     * state and SCA answers without undoing them, so cleanup rests on this one reset.
     */
    @After
    fun tearDown() = AppTestHarness.reset()

    /**
     * Returns null while the graph has no current destination. Navigation.findNavController throws
     * if the activity has no R.id.nav_host_fragment view or that view has no NavController.
     */
    private fun destination(activity: FragmentActivity): Int? =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    @Test
    fun secureKeyActivationOpensOnTheTutorial() {
        // Demo mode is switched on before the activity starts, the same order the SMS-code test
        // uses.
        AppTestHarness.demoMode(true)
        val activity = AppTestHarness.start(MfaEnrollmentActivity::class.java)
        assertEquals(R.id.tutorialHome, destination(activity))
    }

    @Test
    fun theEnrollmentPhoneStepReadsTheSignedInUsersPhone() {
        // Seeds a mobile phone at qualification level three; the MFA scope's EnrollmentPhoneState
        // is expected to report that number and count it as registered.
        AppTestHarness.app.getUserData().phoneDto =
            Phone("0612345678", EditingProfilStrategy.MOBILE, PhoneQualificationLevel.LEVEL_THREE)
        val koin = GlobalContext.get().koin
        val state = koin.getScope("MFA").get<EnrollmentPhoneState>()
        // phoneString emits a Result-like value; getOrNull gives the number, or null on a failure.
        assertEquals("0612345678", state.phoneString.blockingFirst().getOrNull())
        assertTrue(state.phoneRegistered.blockingGet())

        // A phone the app blocked no longer counts as registered once the MFA scope is reopened.
        koin.rootScope.get<ProviderSource>().setPhoneBlocked("0612345678", blocked = true)
        // The state object fetched above was created before the phone was blocked, so the
        // assertion below asks a reopened scope instead of reusing it.
        MfaScopeManager.closeScope()
        MfaScopeManager.openScope()
        assertFalse(koin.getScope("MFA").get<EnrollmentPhoneState>().phoneRegistered.blockingGet())
    }

    @Test
    fun confirmWithAnSmsCodeOpensOnTheCodeScreen() {
        AppTestHarness.demoMode(true)
        val app = AppTestHarness.app
        // The phone, the 1 and the operation type are passed to createIntent as they stand.
        val intent = MfaAuthenticationOTPActivity.createIntent(app, "0612345678", 1, "CREDIT_TRANSFERT")
        val activity = AppTestHarness.start(MfaAuthenticationOTPActivity::class.java, intent)
        assertEquals(R.id.mfaAuthenticationOTP, destination(activity))
    }

    @Test
    fun anScaCauseIsAnExpiredSessionAnythingElseIsUnavailable() {
        // An anonymous ErrorHandler with no overrides, so the interface's own default handleError
        // is what runs.
        val handler = object : ErrorHandler {}
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A ScaCauseException should start MfaErrorActivity with ERROR_STATUS_PARAM 1, and finish
        // the calling screen with RESULT_CANCELED; -1 in the reads marks a missing extra.
        handler.handleError(screen, ScaException.ScaCauseException(RuntimeException("sca")))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MfaErrorActivity::class.java.name, next.component?.className)
        assertEquals(1, next.getIntExtra("ERROR_STATUS_PARAM", -1))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)

        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Any other throwable, here an IllegalStateException, yields ERROR_STATUS_PARAM 0.
        handler.handleError(other, IllegalStateException("down"))
        assertEquals(0, shadowOf(other).nextStartedActivity.getIntExtra("ERROR_STATUS_PARAM", -1))
    }

    @Test
    fun pendingOperationsTheScaServerCannotListOpenOnTheTransactionError() {
        // No demo mode here, so the pending list cannot be loaded; the screen should settle on
        // transactionErrorFragment.
        val activity = AppTestHarness.start(MfaTransactionPendingActivity::class.java)
        // The idle result is ignored; the assertion below fails with the actual destination if
        // 2000 ran out first.
        AppTestHarness.idleUntil(2000) { destination(activity) == R.id.transactionErrorFragment }
        assertEquals(R.id.transactionErrorFragment, destination(activity))
    }

    @Test
    fun aFreshInstallHasNoKeyring() {
        // A new cloud-card scope on a fresh install: isEnrolled is false and a login lookup
        // returns null.
        val enrollment = object : CloudCardKoinComponent {}.createCloudCardScope().get<CloudCardEnrollment>()
        assertFalse(enrollment.isEnrolled())
        assertEquals(null, enrollment.getCardByLogin("12345678"))
    }

    /** A secure-key call cancelled while the SCA server has yet to answer ends as a cancellation, not as an SCA failure. */
    @Test
    fun aSecureKeyCallCancelledWhileTheServerIsSilentEndsCancelled() = ServerSocket(0).use { silent ->
        AppTestHarness.app
        // The line above only touches AppTestHarness.app, so the application exists before the
        // cloud-card scope is created.
        val authentication = object : CloudCardKoinComponent {}.createCloudCardScope().get<CloudCardAuthentication>()
        // Port 0 lets the OS pick a free port. The socket accepts the connection but never writes,
        // so the request stays waiting for an answer.
        val call = CoroutineScope(Dispatchers.Default).async { authentication.getPendingTransaction("KR-1", "http://localhost:${silent.localPort}/") }
        // Set before accept is called below. If the call never connects within 10 s, accept throws
        // SocketTimeoutException and the test fails.
        silent.soTimeout = 10_000
        // Cancelling only after the connection is accepted means the call is mid-request. await on
        // a cancelled Deferred rethrows, and runCatching captures that throwable for the check.
        val error = silent.accept().use { runBlocking { call.cancel(); runCatching { call.await() }.exceptionOrNull() } }
        assertTrue("$error", error is CancellationException)
    }

    /**
     * Opens the secure-key confirmation screen for one login; three tests below share it.
     */
    private fun confirmWithSecureKey(): MfaAuthenticationActivity {
        val intent = Intent(AppTestHarness.app, MfaAuthenticationActivity::class.java)
            .putExtra("AUTHENTICATION_LOGIN_PARAM", "AB12CD34EF5")
        return AppTestHarness.start(MfaAuthenticationActivity::class.java, intent)
    }

    @Test
    fun theSecureKeyTypedOnThePinPadGoesToTheScaServerWhoseFailureEndsOnTheUnavailableScreen() {
        // The SCA server's answer to the login's authentication step: a cloud-card request to confirm.
        val request = AuthenticateResultStatus.CloudCard("T1", TransactionStatusState.AUTHENTICATION, 3, "U1", "U2", "R1")
        // Blocking on processCloudCard makes the SCA answer already recorded when the activity
        // starts.
        ScopeHolder().scope.get<SCAService>()
            .processCloudCard(AuthenticateResult.CloudCard(TransactionStatusState.AUTHENTICATION, "J1", request)).blockingGet()
        val activity = confirmWithSecureKey()
        assertEquals(R.id.authentFactorPinFragment, destination(activity))
        val validate = activity.findViewById<View>(R.id.validate_button)
        // Validate starts disabled with no digits typed.
        assertFalse(validate.isEnabled)

        AppTestHarness.typeCode(activity.findViewById(R.id.authentificationPasswordKeyboard), "24681")
        // Five digits keep validate disabled through the 500 wait; idleUntil returns false when
        // its condition never became true.
        assertFalse(AppTestHarness.idleUntil(500) { validate.isEnabled })
        AppTestHarness.typeCode(activity.findViewById(R.id.authentificationPasswordKeyboard), "0")
        // The sixth digit enables it, matching the six-character rule in SecureKeyAttemptsTest.
        assertTrue(AppTestHarness.idleUntil { validate.isEnabled })
        validate.performClick()

        // peekNextStartedActivity leaves the intent in place, so the assertion can still read it
        // and report the current destination on failure.
        AppTestHarness.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("destination ${destination(activity)}", MfaUnavailableActivity::class.java.name,
            shadowOf(activity).peekNextStartedActivity()?.component?.className)
    }

    @Test
    fun aForgottenSecureKeyOpensTheForgottenKeyScreen() {
        val activity = confirmWithSecureKey()
        activity.findViewById<View>(R.id.forgotten_password).performClick()
        // The click's navigation is posted, so the looper must run before the destination changes.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.secureKeyForgotten, destination(activity))
    }

    @Test
    fun threeWrongCodesOpenTheBlockedScreen() {
        val activity = confirmWithSecureKey()
        // What a code the server refuses does, three times.
        repeat(3) { activity.getSecureKeyViewModel().resetAttempts() }
        assertTrue(AppTestHarness.idleUntil { destination(activity) == R.id.authenticationSecureKeyBlocked })
    }

    /**
     * With the default null status, the cloud-card status cache is left as it is. Otherwise the
     * status is pushed after the demo login and before the profile starts, so the hub can read it
     * when it opens.
     */
    private fun secureKeyHub(status: CloudCardStatus? = null): NewProfileActivity {
        AppTestHarness.demoLogin()
        status?.let { ScopeHolder().scope.get<CloudCardRepositoryImpl>().getStatusCache().onNext(it) }
        val profile = AppTestHarness.start(NewProfileActivity::class.java)
        Navigation.findNavController(profile, R.id.nav_host_fragment).navigate(R.id.hub_profil_graph)
        ShadowLooper.idleMainLooper()
        // Loops until nextStarted returns null, discarding everything started while the hub
        // opened, so a later nextStarted sees only what a click starts. The loop only ends if
        // nextStarted consumes what it returns.
        while (AppTestHarness.nextStarted(profile) != null) Unit
        return profile
    }

    @Test
    fun theProfilesSecureKeyHubOffersANewKeyWhenItIsForgotten() {
        val profile = secureKeyHub()
        assertEquals(R.id.hubProfilFragment, destination(profile))
        // The pending-operations count stays INVISIBLE in this demo session.
        assertEquals(View.INVISIBLE, profile.findViewById<View>(ViewIds.nbOperation).visibility)

        profile.findViewById<View>(ViewIds.forgottenCleSecure).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.hubSecurekeyForgottenFragment, destination(profile))

        profile.findViewById<View>(ViewIds.button_create).performClick()
        // With no blocked status seeded, creating a new key starts the simplified enrolment.
        assertEquals(MfaEnrollmentSimplifiedActivity::class.java.name, AppTestHarness.nextStarted(profile)?.component?.className)
    }

    @Test
    fun aForgottenKeyBlockedBySmsLeadsToTheBlockedEnrolmentScreen() {
        val profile = secureKeyHub(CloudCardStatus.BLOCKED)
        profile.findViewById<View>(ViewIds.forgottenCleSecure).performClick()
        ShadowLooper.idleMainLooper()
        profile.findViewById<View>(ViewIds.button_create).performClick()
        // Once the status cache holds BLOCKED, the same create button starts
        // MfaEnrollmentBlockedActivity instead.
        assertEquals(MfaEnrollmentBlockedActivity::class.java.name, AppTestHarness.nextStarted(profile)?.component?.className)
    }
}
