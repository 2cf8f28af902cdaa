package com.cysanex.bank.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cysanex.bank.R
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * P6: the secret-code change, opened by the intent the profile hub's row starts
 * (ProfileCodeSecretActivity.start; the row itself refuses demo mode, and the check of the current
 * code needs a real login), opens on the current-code step, whose pad takes six digits and then
 * lets the code be validated.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileCodeSecretActivityTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun theCurrentCodePadTakesSixDigitsThenTheCodeCanBeValidated() {
        val dashboard = AppTestHarness.demoDashboard()
        ProfileCodeSecretActivity.start(dashboard)
        val screen = AppTestHarness.open(AppTestHarness.nextStarted(dashboard)!!) as ProfileCodeSecretActivity
        AppTestHarness.idleUntil { screen.findViewById<View>(R.id.current_code_secret_password_input) != null }
        assertSame(screen.workflow.currentCodeState, screen.workflow.currentStep)
        val validate = screen.findViewById<View>(R.id.currentCodeSecretPasswordValidateButton)
        assertFalse(validate.isEnabled)

        "246810".forEach { key(screen.findViewById(R.id.currentCodeSecretPasswordKeyboard), it.toString()).performClick() }

        assertTrue(validate.isEnabled)
    }

    private fun key(keyboard: View, digit: String): View = when {
        keyboard is TextView && keyboard.text.toString() == digit -> keyboard
        keyboard is ViewGroup -> (0 until keyboard.childCount).firstNotNullOf { runCatching { key(keyboard.getChildAt(it), digit) }.getOrNull() }
        else -> error("no key $digit")
    }
}
