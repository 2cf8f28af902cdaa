package com.cysanex.bank.ereleve

import android.content.Intent
import android.widget.TextView
import androidx.core.os.bundleOf
import com.cysanex.bank.R
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * P10: the e-statements screen a savings hub opens shows the
 * statements list of the account it was given.
 */
@RunWith(RobolectricTestRunner::class)
class NewEReleveActivityTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun showsTheStatementsOfTheGivenAccount() {
        AppTestHarness.demoMode(true)
        val intent = Intent(AppTestHarness.app, NewEReleveActivity::class.java)
            .putExtras(bundleOf("accountType" to "CSL", "accountNumber" to "12345678"))
        val screen = AppTestHarness.start(NewEReleveActivity::class.java, intent)

        assertTrue(AppTestHarness.idleUntil {
            screen.findViewById<TextView>(R.id.fragment_e_releve_account)?.text?.isNotEmpty() == true
        })
        assertEquals("N°12345678", screen.findViewById<TextView>(R.id.fragment_e_releve_account).text.toString())
    }
}
