package com.cysanex.bank.home

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.R
import com.cysanex.bank.business.models.app.AppVersion
import com.cysanex.bank.common.interactor.launch.AppLaunchInteractor.UpdateStatus
import com.cysanex.bank.prehome.PrehomeActivity
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Start and version gate. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {

    @After
    fun tearDown() {
        AppTestHarness.reset()
        StandInServers.stop()
    }

    @Test
    fun splashShowsTheVersionThenOpensTheLandingPageOrTheRequiredUpdateThatTheServerPublishes() {
        AppTestHarness.online()
        // The servers start without the minimal-version option, so the launch below has no
        // required update.
        StandInServers.start()
        val splash = AppTestHarness.launcher()
        assertTrue(splash.findViewById<TextView>(R.id.splashVersion).text.isNotEmpty())
        // No action bar over the splash's own title (it asks for none).
        assertFalse((splash as AppCompatActivity).supportActionBar!!.isShowing)
        // follow returns the screen the splash starts; since no update is required, it is the
        // landing page.
        assertEquals(PrehomeActivity::class.java.name, AppTestHarness.follow(splash)!!.javaClass.name)

        // The stand-in publishes a minimal version above the app's (1).
        StandInServers.start("--minimal-version", "2")
        // A second launch reads the newly published minimum. The app's version is below it, so a
        // dialog with the required-update message is shown instead of the landing page.
        AppTestHarness.launcher()
        val message = "Cette version de l'application n'est plus prise en charge. Veuillez installer la dernière version pour continuer."
        // Waits up to 15 000 ms for any shown dialog whose view tree holds the whole message; if
        // time runs out, idleUntil gives false and the assert fails.
        assertTrue(AppTestHarness.idleUntil(15_000) {
            ShadowDialog.getShownDialogs().any { it.isShowing && message in AppTestHarness.texts(it.window!!.decorView) }
        })
    }

    @Test
    fun aVersionBelowTheMinimalOneMustUpdateBelowTheRecommendedOneMay() {
        // The arguments are the minimal version with its message, then the recommended version
        // with its message.
        val version = AppVersion(10, "update now", 12, "update soon")
        // Version 9 is below the minimum of 10, so the update is required and the status carries
        // the minimum's message.
        assertEquals(UpdateStatus.UPDATE_REQUIRED, version.getVersionAppStatus(9).currentVersionState)
        assertEquals("update now", version.getVersionAppStatus(9).errorMessage)
        // Version 11 reaches the minimum of 10 but is still below 12, so the update is only
        // recommended. Version 12 equals the recommended version and needs no update.
        assertEquals(UpdateStatus.UPDATE_RECOMMENDED, version.getVersionAppStatus(11).currentVersionState)
        assertEquals(UpdateStatus.UPDATE_NOT_REQUIRED, version.getVersionAppStatus(12).currentVersionState)
        // No version data from the server: nothing to update.
        assertEquals(UpdateStatus.UPDATE_NOT_REQUIRED, AppVersion.build(null).getVersionAppStatus(1).currentVersionState)
    }
}
