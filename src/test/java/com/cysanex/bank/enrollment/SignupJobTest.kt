package com.cysanex.bank.enrollment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.cysanex.bank.R
import com.cysanex.bank.enrollment.signup.EnrollmentActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** S15 create the online space, from the landing page, against the bank's stand-in (its customer not yet enrolled). */
@RunWith(RobolectricTestRunner::class)
class SignupJobTest {

    private lateinit var screen: EnrollmentActivity

    @Before
    fun setUp() {
        StandInServers.start("--unenrolled")
        AppTestHarness.online()
        val prehome = AppTestHarness.prehome()
        prehome.findViewById<View>(R.id.homeEnrollmentButton).performClick()
        screen = AppTestHarness.follow(prehome) as EnrollmentActivity
    }

    @After
    fun tearDown() {
        screen.getPresenter().clearInstance()
        AppTestHarness.reset()
        StandInServers.stop()
    }

    private fun fragment() = screen.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun step(): View = fragment()!!.requireView()

    private fun type(id: Int, text: String) = step().findViewById<EditText>(id).setText(text)

    /** Presses the step's button and waits for the next step (and the last one's animations). */
    private fun press(id: Int) {
        val before = fragment()
        step().findViewById<View>(id).performClick()
        AppTestHarness.idleUntil(15_000) { fragment() !== before }
        AppTestHarness.idleUntil(2_000) { false }
    }

    /** Id, names, birth date and department, as the customer types them. */
    private fun identify(lastName: String) {
        type(R.id.internetId, "CM82MA14EV9")
        press(R.id.userNameContinueButton)
        type(R.id.lastName, lastName)
        type(R.id.firstName, "CAMILLE")
        press(R.id.userNameContinueButton)
        type(R.id.enrollmentBirthDate, "14/05/1982")
        type(R.id.enrollmentBirthDepartment, "91")
        press(R.id.continueButton)
    }

    private fun keys(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { keys(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    private fun newCode(code: String) {
        val keyboard = step().findViewById<View>(R.id.enrollmentPasswordKeyboard)
        code.forEach { digit -> keys(keyboard).first { it.text.toString() == "$digit" }.performClick() }
        AppTestHarness.idleUntil(2_000) { false }   // the check mark fades in
        press(R.id.enrollmentPasswordValidateButton)
    }

    private fun status(): String = step().findViewById<TextView>(R.id.enrollmentStatusMainLabel).text.toString()

    @Test
    fun s15_theCustomersDataCreateTheOnlineSpace() {
        identify("MARTIN")
        press(R.id.enrollmentEmailContinueButton)   // the e-mail the bank knows
        newCode("975310")
        newCode("975310")
        step().findViewById<ViewGroup>(R.id.enrollmentSecretQuestionsLayout).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val popin = ShadowDialog.getLatestDialog()
        popin.findViewById<EditText>(R.id.enrollment_secret_popin_answer).setText("FELIX")
        val question = fragment()
        popin.findViewById<View>(R.id.enrollement_secret_popin_button).performClick()
        AppTestHarness.idleUntil(15_000) { fragment() !== question }

        assertTrue(status().startsWith(screen.getString(R.string.enrollment_confirmation_main_label)))
    }

    @Test
    fun s15_otherDataAreRefused() {
        identify("DURAND")
        assertTrue(status().startsWith(screen.getString(R.string.enrollment_error_wrong_data_main_label)))
    }
}
