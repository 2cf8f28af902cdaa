package com.cysanex.bank.enrollment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.R
import com.cysanex.bank.connexion.LoginScaJobsTest
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.enrollment.forgottenid.ForgottenIdActivity
import com.cysanex.bank.enrollment.forgottenpassword.ForgottenPasswordActivity
import com.cysanex.bank.mfa.sms.otp.MfaAuthenticationOTPActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Forgotten id and forgotten code, from the login screen, against the bank's stand-in (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class ForgottenJobsTest {

    @Before
    fun setUp() {
        StandInServers.start()
        AppTestHarness.online()
    }

    /** The server keeps the new code for its run: stopped after each test. */
    @After
    fun tearDown() {
        AppTestHarness.reset()
        StandInServers.stop()
    }

    private fun fragment(screen: AppCompatActivity) = screen.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun type(screen: AppCompatActivity, id: Int, text: String) =
        fragment(screen)!!.requireView().findViewById<EditText>(id).setText(text)

    private fun tap(v: View) {
        AppTestHarness.scrollTo(v)
        AppTestHarness.tap(v)
    }

    /** A finger's tap on the step's button; waits for the next step or the next screen started. */
    private fun press(screen: AppCompatActivity, id: Int) {
        val before = fragment(screen)
        tap(fragment(screen)!!.requireView().findViewById(id))
        AppTestHarness.idleUntil(15_000) { fragment(screen) !== before || shadowOf(screen).peekNextStartedActivity() != null }
        AppTestHarness.idleUntil(1_500) { false }
    }

    /** Names and birth data, as the customer types them. */
    private fun identify(screen: AppCompatActivity) {
        type(screen, R.id.lastName, "MARTIN")
        type(screen, R.id.firstName, "CAMILLE")
        press(screen, R.id.userNameContinueButton)
        type(screen, R.id.enrollmentBirthDate, "14/05/1982")
        type(screen, R.id.enrollmentBirthDepartment, "91")
        press(screen, R.id.continueButton)
    }

    private fun newCode(screen: AppCompatActivity, code: String) {
        AppTestHarness.typeCode(fragment(screen)!!.requireView().findViewById(R.id.enrollmentPasswordKeyboard), code)
        AppTestHarness.idleUntil(2_000) { false }   // the check mark fades in
        press(screen, R.id.enrollmentPasswordValidateButton)
    }

    /** The SMS-code screen [from] started: the code the server sent is typed, its result handed back. */
    private fun smsCode(from: AppCompatActivity) {
        val before = fragment(from)
        val intent = shadowOf(from).nextStartedActivity
        val otp = AppTestHarness.open(intent)
        assertEquals(MfaAuthenticationOTPActivity::class.java, otp.javaClass)
        // The number the code went to, masked as the bank's SMS factor gives it.
        assertTrue(AppTestHarness.texts(otp).any { it.endsWith("reçu par SMS au +336 XXXXXX04.") })
        otp.findViewById<EditText>(R.id.edit_text_otp).setText(StandInServers.smsCode())
        tap(otp.findViewById(R.id.mfa_buton_valider_otp))
        AppTestHarness.idleUntil(15_000) { otp.isFinishing }
        shadowOf(from).receiveResult(intent, shadowOf(otp).resultCode, shadowOf(otp).resultIntent)
        AppTestHarness.idleUntil(15_000) { fragment(from) !== before }
    }

    /** From the login's "forgotten id" link: names, birth, then [reference] and its continue button. */
    private fun forgottenIdWithReference(reference: String): ForgottenIdActivity {
        val login = AppTestHarness.login()
        tap(login.findViewById(R.id.connect_forgotten_id))
        val screen = AppTestHarness.follow(login) as ForgottenIdActivity
        identify(screen)
        type(screen, R.id.reference, reference)
        press(screen, R.id.userReferenceContinueButton)
        return screen
    }

    /** Without a secure key the app asks no SMS code here (ScaInteractor: CC_REQUIRED). */
    @Test
    fun theNamesBirthAndReferenceGiveTheIdBack() {
        val screen = forgottenIdWithReference("50966954721")

        val shown = fragment(screen)!!.requireView().findViewById<TextView>(R.id.internetUserId)
        AppTestHarness.idleUntil(15_000) { shown.visibility == View.VISIBLE }   // shown once the id has come
        assertEquals(View.VISIBLE, shown.visibility)
        assertEquals(LoginScaJobsTest.ID, shown.text.toString().replace(" ", ""))
        screen.workflow.clearInstance()
    }

    @Test
    fun aReferenceThatIsNotTheCustomersGivesTheForgottenIdError() {
        val screen = forgottenIdWithReference("50966954700")

        val status = fragment(screen)!!.requireView().findViewById<TextView>(R.id.enrollmentStatusMainLabel)
        assertTrue(status.text.startsWith(screen.getString(R.string.forgotten_id_error_main_label)))
        screen.workflow.clearInstance()
    }

    @Test
    fun theQuestionAnswerAndSmsCodeSetANewCodeThatTheNextLoginTakes() {
        val login = AppTestHarness.login()
        login.findViewById<EditText>(R.id.connect_login_input).setText(LoginScaJobsTest.ID)
        tap(login.findViewById(R.id.connect_forgotten_password))
        val screen = AppTestHarness.follow(login, 20_000) as ForgottenPasswordActivity
        identify(screen)
        assertEquals("Quel est le nom de votre premier animal de compagnie ?",
            fragment(screen)!!.requireView().findViewById<TextView>(R.id.secretAnswerSubtitle).text.toString())
        type(screen, R.id.secretAnswerEditText, "FELIX")
        press(screen, R.id.secretAnswerConfirmButton)
        newCode(screen, "135246")
        newCode(screen, "135246")
        smsCode(screen)

        // "Me connecter" logs in with the new code; a refusal would come back as errorparam.
        AppTestHarness.idleUntil(2_000) { false }
        tap(fragment(screen)!!.requireView().findViewById(R.id.enrollmentStatusMainButton))
        AppTestHarness.idleUntil(20_000) { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DashBoardActivity::class.java.name, next.component!!.className)
        assertEquals("135246", next.getStringExtra("pwdparam"))
        assertEquals(null, next.getStringExtra("errorparam"))
        // The dashboard it opens shows the accounts.
        val dashboard = AppTestHarness.open(next)
        assertTrue(AppTestHarness.idleUntil(20_000) { "Voir le détail de mes comptes" in AppTestHarness.texts(dashboard) })
    }
}
