/*
 * Drives the landing page started by AppTestHarness.prehome: its consent banner, its five entry
 * buttons, the new-customer tile page and the switch between standard and demo modes. Button taps
 * are checked through the intent the page recorded as started, read with nextStarted, or opened
 * with follow when the next screen's views are needed. The current mode is read from the
 * ApplicationModeManager in Koin; demo mode is turned on by the harness or by the demo button's
 * dialog and turned off by resetUserData.
 */
package com.cysanex.bank.prehome

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.common.di.applicationmode.scope.ModeScope
import com.cysanex.bank.help.HelpAssistanceActivity
import com.cysanex.bank.prehome.enums.NewCustomerTileType
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Landing page, new-customer tiles, demo mode on/off. */
@RunWith(RobolectricTestRunner::class)
class PrehomeActivityTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun landingPageAsksForConsentOnceAndKeepsTheAnswer() {
        // The banner is the latest dialog right after the page starts, with no tap, so it shows on
        // first open.
        val prehome = AppTestHarness.prehome() as PrehomeActivity
        val banner = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(banner.isShowing)
        assertEquals("Tout accepter", banner.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())

        // Accept all is clicked, then the main looper is drained so the click's queued work has
        // run before the consent SDK is asked.
        banner.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // After the answer, shouldShowBanner is false, which is what asking once rests on; the
        // group's status then reads 1.
        assertFalse(prehome.oneTrustSdk.shouldShowBanner())
        assertEquals(1, prehome.oneTrustSdk.getConsentStatusForGroupId("C0002"))
    }

    @Test
    fun landingPageOffersItsFiveEntriesAndHelpOpensTheHelpHub() {
        val prehome = AppTestHarness.prehome()
        // isShown is true only when the view and every ancestor are visible, so a hidden parent
        // would fail this check too.
        listOf(R.id.homeLoginButton, R.id.homeEnrollmentButton, R.id.homeHelpButton, R.id.homeDemoButton,
            R.id.homeNewCustomerButton).forEach { assertTrue(prehome.findViewById<Button>(it).isShown) }

        prehome.findViewById<Button>(R.id.homeHelpButton).performClick()

        // The !! fail the test if no intent was started or it has no component.
        assertEquals(HelpAssistanceActivity::class.java.name, AppTestHarness.nextStarted(prehome)!!.component!!.className)
    }

    @Test
    fun newCustomerPageShowsItsTitlesAndTheTilesUnderThemAndATileOpensItsProductPage() {
        val prehome = AppTestHarness.prehome()
        prehome.findViewById<Button>(R.id.homeNewCustomerButton).performClick()
        // follow gives the screen the tap started as an activity whose views can be read; the !!
        // fails the test if none was started.
        val screen = AppTestHarness.follow(prehome)!!
        assertTrue(AppTestHarness.texts(screen).containsAll(listOf(screen.getString(R.string.prehome_new_customer_page_title),
            screen.getString(R.string.prehome_new_customer_page_subtitle))))
        val list = screen.findViewById<RecyclerView>(R.id.prehome_new_customer_recycler_view)
        // One tile per NewCustomerTileType value, counted through the adapter.
        assertEquals(NewCustomerTileType.values().size, list.adapter!!.itemCount)
        // Toolbar, title, subtitle, then the tiles one under the other.
        assertTrue(screen.findViewById<View>(R.id.prehome_new_customer_title).top >= screen.findViewById<View>(R.id.appBar).bottom)
        assertTrue(list.top >= screen.findViewById<View>(R.id.prehome_new_customer_subtitle).bottom)
        assertTrue(list.getChildAt(1).top >= list.getChildAt(0).bottom)

        // The first tile is expected to open its link: an ACTION_VIEW intent whose data string is
        // the first enum value's link.
        AppTestHarness.tap(list.getChildAt(0))

        val opened = AppTestHarness.nextStarted(screen)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(NewCustomerTileType.values()[0].link, opened.dataString)
    }

    @Test
    fun demoModeSwitchesToTheDemoScopeAndResetRestoresTheStandardOne() {
        // The mode manager is taken from the Koin container, so its scope type can be read before
        // and after each switch.
        val modes: ApplicationModeManager = getKoin().get()
        assertEquals(ModeScope.SCOPE_DEFAULT, modes.getCurrentScopeType())

        AppTestHarness.demoMode(true)
        assertTrue(AppTestHarness.app.isApplicationMode)
        assertEquals(ModeScope.SCOPE_DEMO, modes.getCurrentScopeType())

        // resetUserData alone brings the scope back to default and clears isApplicationMode, so
        // leaving demo mode goes through it.
        AppTestHarness.app.resetUserData()
        assertFalse(AppTestHarness.app.isApplicationMode)
        assertEquals(ModeScope.SCOPE_DEFAULT, modes.getCurrentScopeType())
    }

    @Test
    fun demoButtonEntersDemoModeAndOpensTheDashboard() {
        val prehome = AppTestHarness.prehome()
        prehome.findViewById<Button>(R.id.homeDemoButton).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        var next: Intent? = null
        // The lambda stores each intent found in next and returns whether one was found, so the
        // wait ends as soon as a screen is started and next holds it for the checks below.
        assertTrue(AppTestHarness.idleUntil(15_000) { next = AppTestHarness.nextStarted(prehome); next != null })
        assertEquals(DashBoardActivity::class.java.name, next!!.component!!.className)
        assertTrue(AppTestHarness.app.isApplicationMode)
    }
}
