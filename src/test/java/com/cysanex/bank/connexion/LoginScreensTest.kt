/*
 * Tests ConnectActivity built directly with Robolectric. It covers the id and code rules for the
 * connect button, the loginparam and errorparam extras, the forgotten-id and forgotten-password
 * links, and how ErrorStatusActivity and MfaErrorActivity respond to back and start-up. Koin is
 * stopped after each test, so no test inherits the previous Koin context.
 */
package com.cysanex.bank.connexion

import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cysanex.bank.R
import com.cysanex.bank.enrollment.forgottenid.ForgottenIdActivity
import com.cysanex.bank.enrollment.forgottenpassword.ForgottenPasswordActivity
import com.cysanex.bank.error.MfaErrorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** Log in (id, code, remember id, forgotten links) and the login-side SCA error screens. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {

    @After
    fun tearDown() = stopKoin()

    /** A device without a biometric sensor: the login screen sets up no biometric prompt. */
    private fun connect(intent: Intent? = null): ConnectActivity {
        // The shadow is set before buildActivity, so the activity's creation already sees a device
        // that cannot authenticate.
        val biometrics = ApplicationProvider.getApplicationContext<Context>().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(biometrics).setCanAuthenticate(false)
        // setup() runs the screen through create, start and resume.
        return Robolectric.buildActivity(ConnectActivity::class.java, intent).setup().get()
    }

    @Test
    fun connectButtonWaitsForAnElevenCharacterIdAndASixDigitCode() {
        // An eleven-character id alone leaves the button disabled. Adding six digits on the keypad
        // enables it.
        val screen = connect()
        val button = screen.findViewById<Button>(R.id.connect_button)
        screen.findViewById<EditText>(R.id.connect_login_input).setText("ab12cd34ef5")
        assertFalse(button.isEnabled)
        // The id field upper-cases what is typed.
        assertEquals("AB12CD34EF5", screen.findViewById<EditText>(R.id.connect_login_input).text.toString())

        com.cysanex.bank.testing.AppTestHarness.typeCode(screen.findViewById(R.id.connect_keyboard), "135790")
        assertTrue(button.isEnabled)
    }

    @Test
    fun aLoginParameterIsPrefilledAndAnErrorParameterShown() {
        // Both extras are read when the screen is created: loginparam fills the id field and
        // errorparam fills the error text.
        val screen = connect(Intent().putExtra("loginparam", "AB12CD34EF5").putExtra("errorparam", "Code erroné"))
        assertEquals("AB12CD34EF5", screen.findViewById<EditText>(R.id.connect_login_input).text.toString())
        val error = screen.findViewById<TextView>(R.id.errorTextView)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Code erroné", error.text.toString())
    }

    @Test
    fun forgottenLinksOpenTheRecoveryWorkflowsWithTheTypedId() {
        val screen = connect()
        screen.findViewById<TextView>(R.id.connect_forgotten_id).performClick()
        // The forgotten-id link needs no typed id and launches at once.
        assertEquals(ForgottenIdActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        screen.findViewById<EditText>(R.id.connect_login_input).setText("AB12CD34EF5")
        // The forgotten-password link uses the typed id and launches asynchronously, so the test
        // waits for it.
        screen.findViewById<TextView>(R.id.connect_forgotten_password).performClick()
        var reset: Intent? = null
        // Once the secret question is asked for (no server answers here).
        assertTrue(com.cysanex.bank.testing.AppTestHarness.idleUntil { reset = shadowOf(screen).nextStartedActivity; reset != null })
        assertEquals(ForgottenPasswordActivity::class.java.name, reset!!.component!!.className)
        // The INTERNET_ID extra carries the id as typed in the field.
        assertEquals("AB12CD34EF5", reset!!.getStringExtra("INTERNET_ID"))
    }

    @Test
    fun errorStatusScreensPickTheirLayoutFromTheStatusCode() {
        val unavailable = Robolectric.buildActivity(ErrorStatusActivity::class.java).setup().get()
        // Without a status extra, the screen's layout includes the close button.
        assertTrue(unavailable.findViewById<View>(R.id.errorStatusCloseButton) != null)
        unavailable.onBackPressed()
        assertFalse(unavailable.isFinishing) // only the close button closes it

        val mfa = Robolectric.buildActivity(MfaErrorActivity::class.java,
            Intent().putExtra("ERROR_STATUS_PARAM", 1)).setup().get()
        // With ERROR_STATUS_PARAM set to 1, the MFA error screen stays open after setup.
        assertFalse(mfa.isFinishing)
    }
}
