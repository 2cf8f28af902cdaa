/*
 * Checks ButtonLoader as ErrorStatusActivity inflates it. startLoading swaps the label view for
 * the progress container and blocks clicks, and stopLoading restores both. The tests also check
 * window flags while loading and the disabled look afterwards. Each test gets the button from a
 * freshly started screen, and tearDown resets the harness.
 */
package com.cysanex.bank.components

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.cysanex.bank.R
import com.cysanex.bank.cbank.components.ComponentIds
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.connexion.ErrorStatusActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** UI kit: the loader button of the service-unavailable screen, as that screen inflates it. */
@RunWith(RobolectricTestRunner::class)
class ButtonLoaderTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    /**
     * The button is lazy, and JUnit makes a new instance per test, so each test starts its own
     * ErrorStatusActivity on first use.
     */
    private val button: ButtonLoader by lazy {
        AppTestHarness.start(ErrorStatusActivity::class.java).findViewById(R.id.errorStatusCloseButton)
    }

    /**
     * Looks up a child of the button by its ComponentIds id and reports whether it is VISIBLE.
     */
    private fun shown(id: Int) = button.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun loaderButtonSwapsItsLabelForTheProgressWhileLoading() {
        assertTrue(shown(ComponentIds.button))
        button.startLoading()
        assertTrue(shown(ComponentIds.progressBarBackgroundContainer))
        assertFalse(shown(ComponentIds.button))
        assertFalse(button.isClickable)

        button.stopLoading()
        assertTrue(shown(ComponentIds.button))
        assertFalse(shown(ComponentIds.progressBarBackgroundContainer))
        assertTrue(button.isClickable)
    }

    @Test
    fun theScreenStaysOnAndTakesTouchesWhileLoading() {
        // A lambda, so the window flags are read again at each call, after startLoading has run.
        val flags = { (button.context as Activity).window.attributes.flags }
        button.startLoading()
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // FLAG_NOT_TOUCHABLE is clear, so the window still takes touches while loading.
        assertEquals(0, flags() and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    @Test
    fun aDisabledButtonReturnsToItsDisabledLookAfterLoading() {
        button.isEnabled = false
        button.startLoading()
        button.stopLoading()
        // After loading, a disabled button shows its disabled view rather than the label and stays
        // unclickable.
        assertTrue(shown(ComponentIds.disableButtonView))
        assertFalse(button.isClickable)
        assertEquals(false, button.isLoading)
    }
}
