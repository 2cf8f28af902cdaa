/*
 * Starts screens through AppTestHarness and Robolectric to check behaviour around the session. It
 * covers the background-time check when PrehomeActivity starts, the logout delegate taken from the
 * current Koin mode scope, the deep links NavigationActivity handles, and the rooted-device
 * dialog. The tests share the harness's app state, which tearDown resets after each test.
 */
package com.cysanex.bank.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager
import com.cysanex.bank.common.fragment.ConnectionRedirectFragment
import com.cysanex.bank.common.navigation.NavigationActivity
import com.cysanex.bank.help.HelpAssistanceActivity
import com.cysanex.bank.prehome.PrehomeActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper

/** Session timeout and logout, deep links, rooted-device warning. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    /**
     * Sets a user id and a background timestamp `minutes` in the past, then starts the landing
     * screen, which runs the check. For example, 11 minutes puts the timestamp 660000 ms before
     * now.
     */
    private fun startAfterBackground(minutes: Long) {
        AppTestHarness.app.getUserData().userId = "AB12CD34EF5"
        AppTestHarness.app.timestamp = System.currentTimeMillis() - minutes * 60 * 1000
        AppTestHarness.start(PrehomeActivity::class.java)
    }

    @Test
    fun moreThanTenMinutesInBackgroundWithoutASessionResetsTheUserData() {
        // Eleven minutes is past the ten-minute limit, so the stored user id is cleared.
        startAfterBackground(11)
        assertEquals("", AppTestHarness.app.getUserData().userId)
        // The timestamp is zeroed here. The next test shows it is also zeroed when the user data
        // is kept.
        assertEquals(0L, AppTestHarness.app.timestamp)
    }

    @Test
    fun lessThanTenMinutesInBackgroundKeepsTheUserData() {
        startAfterBackground(5)
        assertEquals("AB12CD34EF5", AppTestHarness.app.getUserData().userId)
        assertEquals(0L, AppTestHarness.app.timestamp)
    }

    @Test
    fun logoutRestartsOnTheLandingPageInANewTask() {
        val screen = AppTestHarness.start(PrehomeActivity::class.java)
        // The delegate is resolved from the scope of the current application mode, the same way
        // the app gets it.
        val logout: LogoutImplDelegate = getKoin().get<ApplicationModeManager>().getCurrentScope().get()

        logout.logout(screen)

        val next = AppTestHarness.nextStarted(screen)!!
        assertEquals(PrehomeActivity::class.java.name, next.component!!.className)
        // The CLEAR_TASK bit means the landing page starts a fresh task instead of sitting on top
        // of the old screens.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun helpLinkOpensTheHelpHubOverTheLandingPage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("cysanexbank://help"))
        val screen = Robolectric.buildActivity(NavigationActivity::class.java, link).setup().get()

        // generateSequence stops at the first null, so this collects every intent the screen
        // started. containsAll checks both targets without regard to order, and the list text is
        // the failure message.
        val started = generateSequence { AppTestHarness.nextStarted(screen) }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), started.containsAll(listOf(PrehomeActivity::class.java.name, HelpAssistanceActivity::class.java.name)))
    }

    @Test
    fun helpLinkClosesItsOwnScreenSoBackDoesNotReopenTheHelpHub() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("cysanexbank://help"))
        val screen = Robolectric.buildActivity(NavigationActivity::class.java, link).setup().get()

        // The screen finishes itself after handing the help link on.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun offerLinkWithANonNumericProductClosesAfterTheLogin() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("cysanexbank://details_offres_PASS_Win?pdt=abc"))
        val screen = Robolectric.buildActivity(NavigationActivity::class.java, link).setup().get()
        // The first intent started is taken as the login. It is answered with RESULT_CANCELED and
        // no data.
        val login = AppTestHarness.nextStarted(screen)!!

        shadowOf(screen).receiveResult(login, Activity.RESULT_CANCELED, null)

        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRootedDeviceGetsTheWarningDialog() {
        // With the build tags set to test-keys, the landing screen treats the device as rooted.
        ShadowBuild.setTags("test-keys")
        val screen = AppTestHarness.start(PrehomeActivity::class.java)
        // Idling the main looper runs posted work, so the dialog fragment is committed before it
        // is looked up.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("RootedPhoneDialogFragment") is ConnectionRedirectFragment)
    }
}
