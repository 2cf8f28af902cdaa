package com.cysanex.bank.profile

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.connexion.LoginScaJobsTest
import com.cysanex.bank.mfa.SecureKeyJobsTest
import com.cysanex.bank.mfa.authentication.MfaAuthenticationActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import com.cysanex.bank.testing.StandardSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The secret code change after a real login (the stand-in servers; the profile row refuses demo mode): from the
 * dashboard header's profile, "Code secret": the current code checked by the bank, the new code
 * typed twice, the secure key; the next login takes the new code.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileCodeSecretActivityTest {

    @After
    fun tearDown() {
        AppTestHarness.reset()
        StandInServers.stop()
    }

    /**
     * Types [code] on the step's pad [keyboard] and taps its [validate] button ("Valider"), once the step shows
     * with [instruction], what it asks for.
     */
    private fun step(screen: ProfileCodeSecretActivity, keyboard: Int, validate: Int, code: String, instruction: Int) {
        assertTrue(AppTestHarness.idleUntil { screen.findViewById<View>(keyboard) != null })
        assertTrue(screen.getString(instruction) in AppTestHarness.texts(screen))
        val button = screen.findViewById<ButtonLoader>(validate)
        assertEquals(screen.getString(R.string.current_code_secret_container_valider), button.label)
        assertFalse(button.isEnabled)
        AppTestHarness.typeCode(screen.findViewById(keyboard), code)
        AppTestHarness.tap(button)
    }

    /** After a real login, from the dashboard header's profile, "Code secret": the current code and the new code "135791". */
    private fun newCodeTyped(): ProfileCodeSecretActivity {
        StandInServers.stop()
        StandInServers.start()
        val dashboard = StandardSession.dashboard()
        dashboard.findViewById<View>(R.id.profil).performClick()
        val profile = AppTestHarness.follow(dashboard)!!
        AppTestHarness.idleUntil { profile.findViewById<RecyclerView>(ViewIds.recyclerViewProfil)?.findViewWithTag<View>("CODE_SECRET") != null }
        profile.findViewById<RecyclerView>(ViewIds.recyclerViewProfil).findViewWithTag<View>("CODE_SECRET").performClick()
        val screen = AppTestHarness.follow(profile) as ProfileCodeSecretActivity
        step(screen, R.id.currentCodeSecretPasswordKeyboard, R.id.currentCodeSecretPasswordValidateButton, LoginScaJobsTest.CODE,
            R.string.profil_code_secret_current_instruction)
        step(screen, R.id.newCodeSecretPasswordKeyboard, R.id.newCodeSecretPasswordValidateButton, "135791",
            R.string.new_code_secret_container_text_condition_first_text)
        return screen
    }

    @Test
    fun theSecretCodeIsChangedAndTheNextLoginTakesTheNewOne() {
        val screen = newCodeTyped()
        step(screen, R.id.confirmNewCodeSecretPasswordKeyboard, R.id.confirmNewCodeSecretPasswordValidateButton, "135791",
            R.string.profil_code_secret_confirm_instruction)
        SecureKeyJobsTest.typePin(screen, SecureKeyJobsTest.PIN)
        assertTrue(AppTestHarness.idleUntil { screen.getString(R.string.code_secret_confirmed_subtitle, "cam…@example.com") in AppTestHarness.texts(screen) })
        assertEquals(screen.getString(R.string.profil_code_secret_confirmed_button), screen.findViewById<ButtonLoader>(R.id.buttonContinue).label)

        UserRetriever.reset()
        while (shadowOf(AppTestHarness.app).nextStartedActivity != null) Unit
        val login = AppTestHarness.login()
        LoginScaJobsTest.type(login, LoginScaJobsTest.ID, "135791")
        while (AppTestHarness.nextStarted(login) != null) Unit
        login.findViewById<Button>(R.id.connect_button).performClick()
        assertEquals(MfaAuthenticationActivity::class.java.name, LoginScaJobsTest.started(login)?.component?.className)
    }

    @Test
    fun theDifferentCodesDialogIsShownAgainWhenTheScreenTurns() {
        val screen = newCodeTyped()
        // Three confirmations that differ from the new code open the dialog
        step(screen, R.id.confirmNewCodeSecretPasswordKeyboard, R.id.confirmNewCodeSecretPasswordValidateButton, "246802",
            R.string.profil_code_secret_confirm_instruction)
        val keypad = screen.findViewById<View>(R.id.confirmNewCodeSecretPasswordKeyboard)
        repeat(2) {
            AppTestHarness.tap(keypad.findViewById(R.id.key_del))
            AppTestHarness.typeCode(keypad, "246802")
            AppTestHarness.tap(screen.findViewById(R.id.confirmNewCodeSecretPasswordValidateButton))
        }
        val title = screen.getString(R.string.dialog_code_secret_error_title)
        AppTestHarness.assertDialogShownAgainWhenTheScreenTurns(screen, title)
    }
}
