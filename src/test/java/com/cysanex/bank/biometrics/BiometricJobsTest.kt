package com.cysanex.bank.biometrics

import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.navigation.Navigation
import com.cysanex.bank.R
import com.cysanex.bank.biometrics.model.BiometricState
import com.cysanex.bank.business.services.BiometricCryptoService
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.components.ComponentIds
import com.cysanex.bank.connexion.ConnectActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Biometric login (and its 90-day expiry) and the biometric offer after login, on a device
 * with a strong biometric sensor. The prompt is Robolectric's, whose answer carries no cipher: a
 * success is handed to the screen's own callback with the cipher the device would have unlocked.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricJobsTest {

    private val id = "AB12CD34EF5"
    private val prefs: SharedPrefsStore get() = getKoin().get()
    private val crypto: BiometricCryptoService get() = getKoin().get()

    @Before
    fun setUp() {
        val manager = AppTestHarness.app.getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(true)
    }

    @After
    fun tearDown() {
        ShadowBiometricPrompt.reset()
        AppTestHarness.reset()
    }

    /**
     * The code stored for [id] as the enrolment stores it, dated [daysAgo], and the id remembered;
     * demo mode, whose login server takes any id and code; then the login screen from the launcher.
     */
    private fun loginWithStoredCode(code: String, daysAgo: Long): ConnectActivity {
        crypto.storeEncryptedCredentials(BiometricPrompt.CryptoObject(crypto.createEncryptCipher()), id, code)
        prefs.biometricState = prefs.biometricState!!.copy(date = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)))
        prefs.login = id
        AppTestHarness.demoMode(true)
        return AppTestHarness.login()
    }

    private fun pressTouchKey(screen: ConnectActivity) {
        val key = screen.findViewById<View>(R.id.connect_keyboard).findViewById<View>(ComponentIds.key_touch)
        assertTrue(key.isShown)
        key.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theTouchKeyLogsInWithTheStoredCode() {
        val screen = loginWithStoredCode("135790", daysAgo = 30)

        pressTouchKey(screen)
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        // The device hands back the decryption cipher the prompt unlocked.
        screen.onAuthenticationSucceeded(
            BiometricPrompt.CryptoObject(crypto.createDecryptCipher(prefs.biometricState!!.initializationVector)))

        // The login goes through; the step after it has no demo data (its demo API says so).
        assertThrows(NotImplementedError::class.java) { AppTestHarness.idleUntil { false } }
        assertEquals(id, AppTestHarness.app.getUserData().userId)
        // A biometric login renews the stored code's date.
        assertEquals(0L, TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - prefs.biometricState!!.date.time))
    }

    @Test
    fun aPromptAnswerWithoutTheUnlockedCipherShowsTheBiometricErrorAndNoLogin() {
        val screen = loginWithStoredCode("135790", daysAgo = 30)

        pressTouchKey(screen)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() // Robolectric's answer carries no cipher
        ShadowLooper.idleMainLooper()

        assertEquals(screen.getString(R.string.biometric_error_message),
            screen.findViewById<TextView>(R.id.errorTextView).text.toString())
        assertFalse(screen.supportLoaderManager.hasRunningLoaders())
    }

    @Test
    fun anExpiredCodeIsDroppedAndTheExpiryDialogShown() {
        val screen = loginWithStoredCode("135790", daysAgo = 90)

        pressTouchKey(screen)

        assertTrue(screen.supportFragmentManager.fragments.any { it is BiometricExpiredFragment })
        assertNull(prefs.biometricState)
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
    }

    @Test
    fun theOfferStoresTheCodeBehindTheBiometricPromptAndShowsSuccess() {
        val login = AppTestHarness.login()
        BiometricEnrollmentActivity.launch(login, id, "135790")
        val screen = AppTestHarness.follow(login) as BiometricEnrollmentActivity
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())

        // The device hands back the encryption cipher the prompt unlocked.
        screen.onAuthenticationSucceeded(BiometricPrompt.CryptoObject(crypto.createEncryptCipher()))
        ShadowLooper.idleMainLooper()

        val state = prefs.biometricState!!
        assertEquals(id, state.internetId)
        assertEquals("135790", crypto.decryptBytes(state.encryptedPassword, crypto.createDecryptCipher(state.initializationVector)))
        assertEquals(R.id.biometricActivationSuccess,
            Navigation.findNavController(screen, R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun aCancelledPromptStoresNothingAndTheOfferIsNotMadeAgain() {
        val login = AppTestHarness.login()
        BiometricEnrollmentActivity.launch(login, id, "135790")
        val screen = AppTestHarness.follow(login) as BiometricEnrollmentActivity

        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Annuler")
        ShadowLooper.idleMainLooper()

        assertNull(prefs.biometricState)
        assertFalse(prefs.shouldShowBiometricEnrollment())
        assertEquals(R.id.biometricActivate, Navigation.findNavController(screen, R.id.nav_host_fragment).currentDestination?.id)
    }
}
