package com.cysanex.bank.home

import android.widget.TextView
import com.cysanex.bank.R
import com.cysanex.bank.business.models.app.AppVersion
import com.cysanex.bank.common.interactor.launch.AppLaunchInteractor.UpdateStatus
import com.cysanex.bank.prehome.PrehomeActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** S1: start and version gate. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun splashShowsTheVersionThenOpensTheLandingPageWhenNoServerAnswers() {
        val splash = AppTestHarness.start(SplashScreenActivity::class.java)
        assertTrue(splash.findViewById<TextView>(R.id.splashVersion).text.isNotEmpty())

        var next: android.content.Intent? = null
        assertTrue(AppTestHarness.idleUntil(15_000) { next = AppTestHarness.nextStarted(splash); next != null })
        assertEquals(PrehomeActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun aVersionBelowTheMinimalOneMustUpdateBelowTheRecommendedOneMay() {
        val version = AppVersion(10, "update now", 12, "update soon")
        assertEquals(UpdateStatus.UPDATE_REQUIRED, version.getVersionAppStatus(9).currentVersionState)
        assertEquals("update now", version.getVersionAppStatus(9).errorMessage)
        assertEquals(UpdateStatus.UPDATE_RECOMMENDED, version.getVersionAppStatus(11).currentVersionState)
        assertEquals(UpdateStatus.UPDATE_NOT_REQUIRED, version.getVersionAppStatus(12).currentVersionState)
        // No version data from the server: nothing to update.
        assertEquals(UpdateStatus.UPDATE_NOT_REQUIRED, AppVersion.build(null).getVersionAppStatus(1).currentVersionState)
    }
}
