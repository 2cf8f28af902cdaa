/*
 * Runs the login screen against StandInServers, which start once for the class. The harness goes
 * online before each test and is reset after. NAME_ASCENDING ordering makes the z_ test, which
 * logs in and stores the id, run after the others. The companion helpers fill in an id and a code
 * and wait for the next started intent.
 */
package com.cysanex.bank.connexion

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.cysanex.bank.R
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Log in and the secure-key routing after login, against the bank's stand-in server
 * (stubs/server). The login that succeeds runs last.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class LoginScaJobsTest {

    companion object {
        /** The customer of stubs/server/customer.json. */
        const val ID = "CM82MA14EV9"
        /**
         * The code that logs ID in. The wrong-code test uses a different six-digit value.
         */
        const val CODE = "246810"

        /**
         * Started once before all tests in the class and stopped once after them.
         */
        @BeforeClass @JvmStatic fun startServer() = StandInServers.start()
        @AfterClass @JvmStatic fun stopServer() = StandInServers.stop()

        fun type(screen: ConnectActivity, id: String, code: String) {
            screen.findViewById<EditText>(R.id.connect_login_input).setText(id)
            // The code is entered through the screen's keypad view with the harness helper, not
            // through a text field.
            AppTestHarness.typeCode(screen.findViewById(R.id.connect_keyboard), code)
        }

        fun started(screen: ConnectActivity): Intent? {
            var next: Intent? = null
            // Polls with a 20_000 limit until the screen starts something. If nothing starts, next
            // stays null and null is returned.
            AppTestHarness.idleUntil(20_000) { next = AppTestHarness.nextStarted(screen); next != null }
            return next
        }
    }

    @Before
    fun setUp() {
        // Each test starts with the harness online.
        AppTestHarness.online()
    }

    /** The logged-in user is kept in UserRetriever's static instance: dropped for the next tests. */
    @After
    fun tearDown() {
        AppTestHarness.reset()
    }

    @Test
    fun z_theCustomersIdAndCodeLogInTheSecureKeyStatusRoutesAndTheIdIsRemembered() {
        val screen = AppTestHarness.login()
        type(screen, ID, CODE)
        // Remember-id is checked before the click, so the id is saved as part of the login.
        screen.findViewById<CompoundButton>(R.id.connect_remember_id).isChecked = true
        screen.findViewById<Button>(R.id.connect_button).performClick()

        // No secure key yet: the login goes on to its activation.
        val activation = started(screen)!!
        // The first screen started after login is the enrollment activity.
        assertEquals(MfaEnrollmentSimplifiedActivity::class.java.name, activation.component!!.className)

        // Kept for the next start, where the login screen shows it.
        assertEquals(ID, screen.getKoinScope().get<SharedPrefsStore>().login)
    }

    @Test
    fun aWrongCodeShowsTheServersRefusalAndAnEmptyFieldKeepsTheButtonOff() {
        val screen = AppTestHarness.login()
        val button = screen.findViewById<Button>(R.id.connect_button)
        // With an empty code, the connect button stays disabled.
        type(screen, ID, "")
        assertFalse(button.isEnabled)

        type(screen, ID, "135790")
        button.performClick()
        val error = screen.findViewById<TextView>(R.id.errorTextView)
        // Waits until the server's refusal fills the error text, then checks that the text is
        // visible.
        assertTrue(AppTestHarness.idleUntil(20_000) { error.text.isNotEmpty() })
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(1, AppTestHarness.texts(screen).count { it == error.text.toString() })   // shown once
        // Nothing is started after a refused code.
        assertEquals(null, AppTestHarness.nextStarted(screen))
    }
}
