package com.cysanex.bank.profile

import android.view.View
import com.cysanex.bank.R
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * P6: for the demo customer (demo mode, then the demo login), the secret-code change opens on the
 * current-code step, whose validate button stays off until six digits are typed.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileCodeSecretActivityTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun opensOnTheCurrentCodeStep() {
        AppTestHarness.demoLogin()
        val screen = AppTestHarness.start(ProfileCodeSecretActivity::class.java)
        AppTestHarness.idleUntil { screen.findViewById<View>(R.id.current_code_secret_password_input) != null }
        assertSame(screen.workflow.currentCodeState, screen.workflow.currentStep)
        assertNotNull(screen.findViewById<View>(R.id.current_code_secret_password_input))
        assertFalse(screen.findViewById<View>(R.id.currentCodeSecretPasswordValidateButton).isEnabled)
    }
}
