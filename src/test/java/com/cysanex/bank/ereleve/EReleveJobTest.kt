/*
 * Runs the e-statements journey end to end in Robolectric, waiting at each screen for its list to
 * fill before clicking a row. The quarters list must show five rows: the first has no statement
 * and opens a dialog, while the third yields a view intent for a PDF. tearDown resets the harness
 * before stopping the server.
 */
package com.cysanex.bank.ereleve

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * From the launcher (the web API's features, served by the stand-in, switch e-statements on),
 * demo mode, the dashboard header's e-statements icon, the account, then a quarter: its PDF opens
 * in a viewer through the app's FileProvider; a quarter without a statement says so.
 */
@RunWith(RobolectricTestRunner::class)
class EReleveJobTest {

    @After
    fun tearDown() {
        AppTestHarness.reset()
        StandInServers.stop()
    }

    @Test
    fun aQuartersStatementOpensAsPdfAndAQuarterWithoutOneSaysSo() {
        // The app is put online before the server starts and before the demo dashboard opens.
        AppTestHarness.online()
        StandInServers.start()
        val dashboard = AppTestHarness.demoDashboard()
        dashboard.findViewById<View>(R.id.e_releve).performClick()
        val accounts = AppTestHarness.follow(dashboard)!!
        // The list view may not exist yet when polled, so a missing view counts as zero rows.
        assertTrue(AppTestHarness.idleUntil { (accounts.findViewById<RecyclerView>(R.id.recyclerViewEpargne)?.childCount ?: 0) > 0 })
        accounts.findViewById<RecyclerView>(R.id.recyclerViewEpargne).getChildAt(0).performClick()
        val statements = AppTestHarness.follow(accounts)!!
        val quarters = statements.findViewById<RecyclerView>(R.id.fragment_e_releve_recyclerView)
        assertTrue(AppTestHarness.idleUntil { quarters.childCount == 5 })

        quarters.getChildAt(0).performClick()
        // The dialog is shown through the main looper, so the looper is drained before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals(statements.getString(R.string.ereleve_no_statement_for_quarter),
            AppTestHarness.texts(ShadowDialog.getLatestDialog().window!!.decorView).first())

        quarters.getChildAt(2).performClick()
        var viewer: Intent? = null
        // The lambda stores the intent in viewer as it polls, so the intent that ended the wait is
        // the one checked below.
        assertTrue(AppTestHarness.idleUntil { viewer = AppTestHarness.nextStarted(statements); viewer != null })
        assertEquals(Intent.ACTION_VIEW, viewer!!.action)
        assertEquals("application/pdf", viewer!!.type)
        // A content URI under the app's FileProvider authority hands the PDF to the viewer without
        // exposing a file path.
        assertTrue(viewer!!.dataString!!.startsWith("content://com.cysanex.bank.fileprovider/"))
    }
}
