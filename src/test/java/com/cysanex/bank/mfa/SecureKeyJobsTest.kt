package com.cysanex.bank.mfa

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import com.cysanex.bank.R
import com.cysanex.bank.biometrics.BiometricEnrollmentActivity
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.connexion.ConnectActivity
import com.cysanex.bank.connexion.LoginScaJobsTest.Companion.CODE
import com.cysanex.bank.connexion.LoginScaJobsTest.Companion.ID
import com.cysanex.bank.connexion.LoginScaJobsTest.Companion.started
import com.cysanex.bank.connexion.LoginScaJobsTest.Companion.type
import com.cysanex.bank.mfa.authentication.MfaAuthenticationActivity
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.sms.otp.MfaAuthenticationOTPActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import com.cysanex.bank.testing.StandardSession
import com.cysanex.cbank.cloudcardsdk.CloudCardEnrollment
import com.cysanex.cbank.cloudcardsdk.di.CloudCardKoinComponent
import com.google.firebase.iid.TestPushRegistration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Secure-key activation, confirmation by key and by SMS code, the SCA error screens and the keyring, from the launcher, against the stand-in servers (stubs/server: the bank's, and the
 * secure-key server it serves under /securekey/), each test on a server of its own.
 */
@RunWith(RobolectricTestRunner::class)
class SecureKeyJobsTest {

    companion object {
        const val PIN = "135790"

        @AfterClass @JvmStatic fun stopServer() = StandInServers.stop()

        fun id(screen: Activity, name: String): Int = screen.resources.getIdentifier(name, "id", screen.packageName)

        fun destination(screen: Activity): Int? =
            Navigation.findNavController(screen, R.id.nav_host_fragment).currentDestination?.id

        fun press(screen: Activity, button: String, thenAt: Int? = null) {
            val view = screen.findViewById<View>(id(screen, button))
            assertTrue("$button enabled", AppTestHarness.idleUntil { view.isEnabled })
            view.performClick()
            if (thenAt != null) assertTrue("at ${screen.resources.getResourceEntryName(thenAt)}",
                AppTestHarness.idleUntil(20_000) { destination(screen) == thenAt })
            // The destination changes when navigate() runs; its page replaces the last one in the next main-loop pass.
            ShadowLooper.idleMainLooper()
        }

        /** Logs in with the customer's id and code from the launcher; the screen the login goes on to. */
        fun login(screen: ConnectActivity = AppTestHarness.login()): Pair<ConnectActivity, Activity> {
            type(screen, ID, CODE)
            // Screens started before this login (Robolectric keeps one list for the whole app).
            while (AppTestHarness.nextStarted(screen) != null) Unit
            screen.findViewById<Button>(R.id.connect_button).performClick()
            return screen to AppTestHarness.open(started(screen)!!)
        }

        /** Hands [screen]'s result back to the login screen that started it, as Android does. */
        fun returnTo(login: ConnectActivity, screen: Activity) {
            assertTrue(AppTestHarness.idleUntil { screen.isFinishing })
            shadowOf(login).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }

        /**
         * Activation from a first login: phone, SMS code, new PIN and its confirmation (after a [wrongConfirmation] first, whose
         * refusal tells the tries left); the login screen after it.
         */
        fun activate(screen: ConnectActivity = AppTestHarness.login(), wrongConfirmation: Boolean = false): ConnectActivity {
            val (login, activation) = login(screen)
            assertEquals(MfaEnrollmentSimplifiedActivity::class.java, activation.javaClass)
            press(activation, "phone_check_fragment_button", R.id.enrollmentSms)
            AppTestHarness.typeCode(activation.findViewById(id(activation, "enrollmentPasswordKeyboard")), StandInServers.smsCode())
            press(activation, "validateButton", R.id.enrollmentSecureKeyCreate)
            AppTestHarness.typeCode(activation.findViewById(id(activation, "keyboard")), PIN)
            press(activation, "button_valid", R.id.enrollmentSecureKeyConfirm)
            if (wrongConfirmation) {
                AppTestHarness.typeCode(activation.findViewById(id(activation, "keyboard")), "111111")
                assertTrue(AppTestHarness.idleUntil { AppTestHarness.texts(activation).contains("Code incorrect, il vous reste 2 essais") })
            }
            AppTestHarness.typeCode(activation.findViewById(id(activation, "keyboard")), PIN)
            press(activation, "button_valid", R.id.enrollmentConfirmed)
            press(activation, "button_client_space")
            returnTo(login, activation)
            return login
        }

        /** The login went through: biometric login offered, or the login screen done with RESULT_OK. */
        fun signedIn(login: ConnectActivity): Boolean = AppTestHarness.idleUntil(20_000) {
            shadowOf(login).peekNextStartedActivity()?.component?.className == BiometricEnrollmentActivity::class.java.name ||
                (login.isFinishing && shadowOf(login).resultCode == Activity.RESULT_OK)
        }

        fun enrollment(): CloudCardEnrollment = object : CloudCardKoinComponent {}.createCloudCardScope().get()

        /** The app started again later (no user in memory): the login asks for the secure key. */
        fun pinScreen(): Pair<ConnectActivity, Activity> {
            UserRetriever.reset()
            val (login, next) = login()
            assertEquals(MfaAuthenticationActivity::class.java, next.javaClass)
            assertEquals(R.id.authentFactorPinFragment, destination(next))
            return login to next
        }

        fun typePin(screen: Activity, pin: String) {
            assertTrue(AppTestHarness.idleUntil { screen.findViewById<View>(R.id.authentificationPasswordKeyboard) != null })
            AppTestHarness.typeCode(screen.findViewById(R.id.authentificationPasswordKeyboard), pin)
            press(screen, "validate_button")
        }
    }

    @Before
    fun setUp() {
        AppTestHarness.online()
        TestPushRegistration.install(AppTestHarness.app)
        StandInServers.stop()
        StandInServers.start()
    }

    /** The logged-in user is kept in UserRetriever's static instance: dropped for the next tests. */
    @After
    fun tearDown() {
        AppTestHarness.reset()
    }

    @Test
    fun aFirstLoginActivatesTheSecureKeyAndTheDeviceKeepsItsKeyring() {
        val login = activate(wrongConfirmation = true)
        assertTrue(signedIn(login))
        val keyring = enrollment().getCardByLogin(ID)!!
        assertTrue(StandInServers.output.any { it.contains("securekey activate") && it.contains(keyring.keyringID) })
    }

    @Test
    fun theNextLoginAsksForThePinAndTheRightOneSignsIn() {
        assertTrue(signedIn(activate()))
        val (login, pin) = pinScreen()
        // The line under the title says what to type, not the title again.
        val texts = pin.findViewById<View>(R.id.authentification_secure_key_loader_parent)
        assertNotEquals(texts.findViewById<TextView>(R.id.title).text, texts.findViewById<TextView>(R.id.subtitle).text)
        // The forgotten-key page goes back to the PIN pad by its toolbar's arrow and by system back.
        backToThePinPad(pin) { AppTestHarness.tap(navigationButton(it)!!) }
        backToThePinPad(pin) { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        typePin(pin, PIN)
        returnTo(login, pin)
        assertEquals(Activity.RESULT_OK, shadowOf(pin).resultCode)
        assertTrue(signedIn(login))
    }

    /** The toolbar's navigation button (its back arrow), once shown. */
    private fun navigationButton(screen: Activity): View? = screen.findViewById<Toolbar>(R.id.toolbar).let { bar ->
        (0 until bar.childCount).map(bar::getChildAt).firstOrNull { it is ImageButton && it.isShown }
    }

    /** From the PIN pad, "Clé Secure oubliée ?" and then [back] from the forgotten-key page: the PIN pad again. */
    private fun backToThePinPad(pin: Activity, back: (Activity) -> Unit) {
        pin.findViewById<View>(R.id.forgotten_password).let { AppTestHarness.scrollTo(it); AppTestHarness.tap(it) }
        assertTrue(AppTestHarness.idleUntil { destination(pin) == R.id.secureKeyForgotten && navigationButton(pin) != null })
        back(pin)
        assertTrue(AppTestHarness.idleUntil { destination(pin) == R.id.authentFactorPinFragment })
        assertFalse(pin.isFinishing)
    }

    @Test
    fun threeWrongPinsBlockTheKeyAndANewKeyIsActivatedInstead() {
        assertTrue(signedIn(activate()))
        val (_, pin) = pinScreen()
        val error = pin.findViewById<TextView>(R.id.errorTextView)
        typePin(pin, "111111")
        assertTrue(AppTestHarness.idleUntil { error.text.contains("2 essais") })
        typePin(pin, "222222")
        assertTrue(AppTestHarness.idleUntil { error.text.contains("1 essai") })
        typePin(pin, "333333")
        assertTrue(AppTestHarness.idleUntil(20_000) { destination(pin) == R.id.authenticationSecureKeyBlocked })

        press(pin, "button_create")
        assertEquals(MfaEnrollmentSimplifiedActivity::class.java, AppTestHarness.follow(pin)?.javaClass)
    }

    @Test
    fun threeWrongSmsCodesAtActivationOpenTheBlockedEnrolmentScreen() {
        val (_, activation) = login()
        press(activation, "phone_check_fragment_button", R.id.enrollmentSms)
        AppTestHarness.typeCode(activation.findViewById(id(activation, "enrollmentPasswordKeyboard")), "000000")
        repeat(3) { tries ->
            press(activation, "validateButton")
            assertTrue(AppTestHarness.idleUntil(20_000) { StandInServers.output.count { it.contains("submitValidationUnit") } == tries + 1 })
        }
        assertTrue(AppTestHarness.idleUntil(20_000) { destination(activation) == R.id.enrollmentBlocked })
    }

    @Test
    fun aLoginTheBankRoutesToAnSmsCodeRefusesAWrongCodeAndTakesTheNewOne() {
        StandInServers.start("--sca-by-sms")
        assertTrue(signedIn(activate()))
        UserRetriever.reset()
        val dashboard = StandardSession.dashboard(::smsLogin)
        // The customer's accounts, as after the secure-key login.
        assertTrue(AppTestHarness.texts(dashboard).containsAll(listOf("Épargne libre", "N° 5018")))
    }

    /** Three wrong SMS codes at login: the bank locks the code, and its screen ends as blocked (401, which the profile's edits read). */
    @Test
    fun threeWrongSmsCodesAtLoginEndTheCodeScreenAsBlocked() {
        StandInServers.start("--sca-by-sms")
        assertTrue(signedIn(activate()))
        UserRetriever.reset()
        val (login, sms) = login()
        val info = sms.findViewById<TextView>(id(sms, "text_info"))
        repeat(3) { tries ->
            sms.findViewById<EditText>(id(sms, "edit_text_otp")).setText("000000")
            press(sms, "mfa_buton_valider_otp")
            assertTrue(AppTestHarness.idleUntil(20_000) { sms.isFinishing || info.text.toString() == "Saisie invalide. ${2 - tries} tentatives restantes" })
        }
        returnTo(login, sms)
        assertEquals(401, shadowOf(sms).resultCode)
    }

    /** The SMS-code login, from the login screen the dashboard asked for: the SMS code, a wrong one first. */
    private fun smsLogin(screen: ConnectActivity): ConnectActivity {
        val (login, sms) = login(screen)
        assertEquals(MfaAuthenticationOTPActivity::class.java, sms.javaClass)
        val code = sms.findViewById<EditText>(id(sms, "edit_text_otp"))
        code.setText("000000")
        press(sms, "mfa_buton_valider_otp")
        // Refused: the screen says so and the server sends a new code (the third, after activation's and the login's).
        val info = sms.findViewById<TextView>(id(sms, "text_info"))
        assertTrue(AppTestHarness.idleUntil(20_000) {
            info.text.toString() == "Saisie invalide. 2 tentatives restantes" && StandInServers.output.count { it.contains("SMS code") } == 3
        })
        code.setText(StandInServers.smsCode())
        press(sms, "mfa_buton_valider_otp")
        returnTo(login, sms)
        return login
    }
}
