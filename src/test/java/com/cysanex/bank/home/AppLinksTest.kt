/*
 * Checks how HTTPS links are routed. AppTestHarness.openLink delivers a link as the system would,
 * and each test then reads which screens it starts: nextStarted gives the queued starts one by
 * one, and follow gives the screen that finally opens. The last test asks the package manager
 * directly, with no screen started.
 */
package com.cysanex.bank.home

import android.content.Intent
import android.net.Uri
import com.cysanex.bank.connexion.ConnectActivity
import com.cysanex.bank.help.HelpAssistanceActivity
import com.cysanex.bank.prehome.PrehomeActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** HTTPS links on the bank's site open the app's screens, as Android delivers them. */
@RunWith(RobolectricTestRunner::class)
class AppLinksTest {

    /**
     * AppTestHarness.reset runs after every test, so each test starts from the harness's reset
     * state.
     */
    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun theHelpLinkOpensTheHelpHubOverTheLandingPage() {
        // The activity returned is the one that took the link, and its queued starts are read
        // next.
        val link = AppTestHarness.openLink("https://www.bank.example/app/aide")

        // Started together: the help hub on top, the landing page under it (last started first).
        assertEquals(HelpAssistanceActivity::class.java.name, AppTestHarness.nextStarted(link)!!.component!!.className)
        // This second nextStarted call reads the next queued start, so the two asserts only pass
        // in this order: the hub comes out first, then the landing page.
        assertEquals(PrehomeActivity::class.java.name, AppTestHarness.nextStarted(link)!!.component!!.className)
    }

    @Test
    fun aLinkToAnAccountScreenAsksForTheLoginFirst() {
        // With no session open, follow ends on the login screen rather than on the statements
        // screen the path names.
        val link = AppTestHarness.openLink("https://www.bank.example/app/e-releves?productType=EPARGNE")

        assertEquals(ConnectActivity::class.java.name, AppTestHarness.follow(link)!!.javaClass.name)
    }

    @Test
    fun linksOutsideTheAppsPathsStayInTheBrowser() {
        // CATEGORY_BROWSABLE makes the intent match only filters that accept links from a browser.
        val other = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example/credit/pret-personnel/souscription"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // A null result means no activity known to the package manager accepts this path.
        assertNull(AppTestHarness.app.packageManager.resolveActivity(other, 0))
    }
}
