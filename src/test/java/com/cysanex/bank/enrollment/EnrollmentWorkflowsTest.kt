/*
 * Each test builds one enrollment activity with Robolectric and drains the main looper. It then
 * checks which fragment fills fragment_container, and clears that screen's presenter or workflow
 * instance after its assertions. Koin is stopped after every test.
 */
package com.cysanex.bank.enrollment

import android.content.Intent
import com.cysanex.bank.R
import com.cysanex.bank.enrollment.forgottenid.ForgottenIdActivity
import com.cysanex.bank.enrollment.forgottenpassword.ForgottenPasswordActivity
import com.cysanex.bank.enrollment.fragment.UserIdFragment
import com.cysanex.bank.enrollment.fragment.UserNamesFragment
import com.cysanex.bank.enrollment.signup.EnrollmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Create an online account, forgotten id, forgotten secret code: each workflow's first step. */
@RunWith(RobolectricTestRunner::class)
class EnrollmentWorkflowsTest {

    /**
     * Each test's application starts Koin again, so it has to be stopped here; a second start in
     * the same process would be refused.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun signupStartsOnTheInternetIdStep() {
        val screen = Robolectric.buildActivity(EnrollmentActivity::class.java).setup().get()
        // The first fragment transaction is posted to the main looper, so it only lands in the
        // container once the looper is drained.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is UserIdFragment)
        screen.getPresenter().clearInstance()
    }

    @Test
    fun forgottenIdStartsOnTheNamesStep() {
        val screen = Robolectric.buildActivity(ForgottenIdActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is UserNamesFragment)
        screen.workflow.clearInstance()
    }

    @Test
    fun forgottenCodeStartsOnTheNamesStepWithTheIdFromTheLoginScreen() {
        // The login screen hands over the typed id as this INTERNET_ID extra.
        val screen = Robolectric.buildActivity(ForgottenPasswordActivity::class.java,
            Intent().putExtra("INTERNET_ID", "AB12CD34EF5")).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is UserNamesFragment)
        // getUsername returns the id from the extra unchanged.
        assertEquals("AB12CD34EF5", screen.getUsername())
        screen.workflow.clearInstance()
    }
}
