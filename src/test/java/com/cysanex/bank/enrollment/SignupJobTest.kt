/*
 * Walks the whole enrollment, from the prehome's enrollment button, against StandInServers started
 * with the --unenrolled flag. setUp opens EnrollmentActivity, and the helpers always act on
 * whichever fragment currently fills fragment_container. press taps a button and then waits until
 * that fragment is replaced, so each call moves exactly one step. tearDown clears the presenter
 * before resetting the harness and stopping the server.
 */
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

/** Create the online space, from the landing page, against the bank's stand-in (its customer not yet enrolled). */
@RunWith(RobolectricTestRunner::class)
class SignupJobTest {

    /**
     * Set at the end of setUp; tearDown reads it.
     */
    private lateinit var screen: EnrollmentActivity

    @Before
    fun setUp() {
        // Started first, so the requests made while setUp opens the screens have a server to
        // reach.
        StandInServers.start("--unenrolled")
        AppTestHarness.online()
        val prehome = AppTestHarness.prehome()
        AppTestHarness.tap(prehome.findViewById(R.id.homeEnrollmentButton))
        screen = AppTestHarness.follow(prehome) as EnrollmentActivity
    }

    @After
    fun tearDown() {
        screen.getPresenter().clearInstance()
        AppTestHarness.reset()
        StandInServers.stop()
    }

    /**
     * Looked up on every call, because each step puts a new fragment in the container and a kept
     * reference would point at the old step.
     */
    private fun fragment() = screen.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun step(): View = fragment()!!.requireView()

    private fun type(id: Int, text: String) = step().findViewById<EditText>(id).setText(text)

    /** A finger's tap on the step's button; waits for the next step (and the last one's animations). */
    private fun press(id: Int) {
        // Compared by identity, since the next step is a new fragment instance.
        val before = fragment()
        tap(step().findViewById(id))
        AppTestHarness.idleUntil(15_000) { fragment() !== before }
        // The condition never holds, so this idles the looper for the full 2 seconds.
        AppTestHarness.idleUntil(2_000) { false }
    }

    /** Id, names, birth date and department, as the customer types them. */
    private fun identify(lastName: String) {
        type(R.id.internetId, "CM82MA14EV9")
        // The id step and the names step share this button id, so it is pressed twice in a row.
        press(R.id.userNameContinueButton)
        type(R.id.lastName, lastName)
        type(R.id.firstName, "CAMILLE")
        press(R.id.userNameContinueButton)
        type(R.id.enrollmentBirthDate, "14/05/1982")
        type(R.id.enrollmentBirthDepartment, "91")
        press(R.id.continueButton)
    }

    private fun tap(v: View) {
        AppTestHarness.scrollTo(v)
        AppTestHarness.tap(v)
    }

    /**
     * Called twice in a test: once for the new code, once for its confirmation.
     */
    private fun newCode(code: String) {
        AppTestHarness.typeCode(step().findViewById(R.id.enrollmentPasswordKeyboard), code)
        AppTestHarness.idleUntil(2_000) { false }   // the check mark fades in
        press(R.id.enrollmentPasswordValidateButton)
    }

    private fun status(): String = step().findViewById<TextView>(R.id.enrollmentStatusMainLabel).text.toString()

    @Test
    fun theCustomersDataCreateTheOnlineSpace() {
        identify("MARTIN")
        press(R.id.enrollmentEmailContinueButton)   // the e-mail the bank knows
        newCode("975310")
        newCode("975310")
        // The first question's row opens a dialog, not a new fragment, so that dialog is fetched
        // from ShadowDialog right after.
        tap(step().findViewById<ViewGroup>(R.id.enrollmentSecretQuestionsLayout).getChildAt(0))
        val popin = ShadowDialog.getLatestDialog()
        popin.findViewById<EditText>(R.id.enrollment_secret_popin_answer).setText("FELIX")
        // The question fragment is kept before the tap, to tell when the confirmation step
        // replaces it.
        val question = fragment()
        // The harness's tap is used directly, without the scroll the local tap does first.
        AppTestHarness.tap(popin.findViewById(R.id.enrollement_secret_popin_button))
        AppTestHarness.idleUntil(15_000) { fragment() !== question }

        assertTrue(status().startsWith(screen.getString(R.string.enrollment_confirmation_main_label)))
        // Its "Me connecter" signs the new code in: the dashboard then shows the accounts.
        AppTestHarness.idleUntil(2_000) { false }
        tap(step().findViewById(R.id.enrollmentStatusMainButton))
        // follow waits up to 20 seconds for the next started activity; the !! fails the test if
        // none starts.
        val dashboard = AppTestHarness.follow(screen, 20_000)!!
        assertTrue(AppTestHarness.idleUntil(20_000) { "Voir le détail de mes comptes" in AppTestHarness.texts(dashboard) })
    }

    @Test
    fun otherDataAreRefused() {
        // A last name other than MARTIN stops the flow at the status step right after the birth
        // data, with the wrong-data label.
        identify("DURAND")
        assertTrue(status().startsWith(screen.getString(R.string.enrollment_error_wrong_data_main_label)))
    }
}
