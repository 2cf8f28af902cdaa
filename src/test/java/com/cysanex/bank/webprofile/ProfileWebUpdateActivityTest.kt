/*
 * Builds the profile web-update screen with Robolectric and clicks its update button. It then
 * checks that a view intent for the website's login page was started and that the screen is
 * finishing.
 */
package com.cysanex.bank.webprofile

import android.content.Intent
import android.widget.Button
import com.cysanex.bank.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The update button opens the website's login page and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class ProfileWebUpdateActivityTest {

    /**
     * Koin's context is global, so it is stopped after each test to keep tests from sharing it.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun updateOpensTheWebsiteLoginAndCloses() {
        val screen = Robolectric.buildActivity(ProfileWebUpdateActivity::class.java).setup().get()
        screen.findViewById<Button>(R.id.activity_profile_web_update_button).performClick()
        // Takes the first intent the screen started; if none was started, the asserts below throw.
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.bank-portal.example/espace-client/connexion", opened.dataString)
        assertTrue(screen.isFinishing)
    }
}
