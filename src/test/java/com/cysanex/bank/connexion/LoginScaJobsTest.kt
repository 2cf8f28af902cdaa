package com.cysanex.bank.connexion

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cysanex.bank.R
import com.cysanex.bank.common.view.CustomPasswordInputView
import com.cysanex.bank.mfa.error.unavailable.MfaUnavailableActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** S5's refused login and S8's routing after login, with no bank or SCA server reachable. */
@RunWith(RobolectricTestRunner::class)
class LoginScaJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun s5_aLoginTheServerCannotConfirmShowsTheDataStoresMessageAndKeepsNoUser() {
        val screen = AppTestHarness.login()
        screen.findViewById<EditText>(R.id.connect_login_input).setText("AB12CD34EF5")
        screen.findViewById<CustomPasswordInputView>(R.id.connect_password_input).setText("135790")
        screen.findViewById<Button>(R.id.connect_button).performClick()

        val error = screen.findViewById<TextView>(R.id.connect_error)
        assertTrue(AppTestHarness.idleUntil(15_000) { error.text.isNotEmpty() })
        // What ConnectionDataStore.login sets for a server it cannot reach, not "access denied".
        assertEquals(screen.getString(R.string.ws_error_other), error.text.toString())
        assertEquals(null, AppTestHarness.nextStarted(screen))
    }

    @Test
    fun s8_aCloudCardStatusTheScaServerCannotGiveOpensTheUnavailableScreen() {
        val screen = AppTestHarness.login()
        // What the login screen runs once the bank has accepted the id and code.
        ViewModelProvider(screen)[ConnexionViewModel::class.java].checkCloudCardStatus("AB12CD34EF5")

        var next: android.content.Intent? = null
        assertTrue(AppTestHarness.idleUntil(15_000) { next = AppTestHarness.nextStarted(screen); next != null })
        assertEquals(MfaUnavailableActivity::class.java.name, next!!.component!!.className)
    }
}
