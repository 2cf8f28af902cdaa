/*
 * A single test logs into the demo, then opens each of the five legacy last-operations activities
 * in turn by an explicit intent. All of them get the same ACCOUNT_NUMBER extra. The test checks
 * only that each one shows the last-operations title.
 */
package com.cysanex.bank.hub

import android.content.Intent
import com.cysanex.bank.R
import com.cysanex.bank.hub.carteetcreditpass.dernieresoperations.LastOperationsCCPActivity
import com.cysanex.bank.hub.carteetcreditpass.dernieresoperations.LastOperationsCRSCActivity
import com.cysanex.bank.hub.compteepargnepass.dernieresoperations.LastOperationsCERActivity
import com.cysanex.bank.hub.comptesurlivret.dernieresoperations.LastOperationsCSLActivity
import com.cysanex.bank.hub.epargnelibrecarrefour.dernieresoperations.LastOperationELCActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The legacy "dernières opérations" screens have no launcher; each opens on its account without crashing. */
@RunWith(RobolectricTestRunner::class)
class LegacyLastOperationsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun legacyLastOperationsScreensOpenOnTheirAccount() {
        AppTestHarness.demoLogin()
        for (screen in listOf(LastOperationsCCPActivity::class.java, LastOperationsCRSCActivity::class.java,
                LastOperationsCERActivity::class.java, LastOperationsCSLActivity::class.java, LastOperationELCActivity::class.java)) {
            // The same account number goes to every screen, so the check is about opening, not
            // about which account's data each one lists.
            val activity = AppTestHarness.open(Intent(AppTestHarness.app, screen).putExtra("ACCOUNT_NUMBER", "50966954721100"))
            // A condition that never holds makes idleUntil simply idle up to its 300 limit, so
            // loads started on opening can finish.
            AppTestHarness.idleUntil(300) { false }
            assertTrue(screen.simpleName, AppTestHarness.texts(activity).contains(activity.getString(R.string.dernieres_operations_title)))
        }
    }
}
