package com.cysanex.bank.texts

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.cysanex.bank.R
import com.cysanex.bank.testing.AppTestHarness
import com.cysanex.bank.testing.StandInServers
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Secure-key screens whose layouts had no words (and a PhoneAssist that threw): from the launcher, they show their French texts. */
@RunWith(RobolectricTestRunner::class)
class ScreenTextsTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandInServers.start()
        @AfterClass @JvmStatic fun stopServer() = StandInServers.stop()
    }

    @After
    fun tearDown() = AppTestHarness.reset()

    /**
     * Waits up to five seconds for every word to appear and ignores the wait's result. The asserts
     * after it check each word on its own, so a failure names the missing word and lists the texts
     * seen.
     */
    private fun shows(screen: Activity, vararg words: String) {
        AppTestHarness.idleUntil(5_000) { AppTestHarness.texts(screen).containsAll(words.toList()) }
        AppTestHarness.texts(screen).let { texts -> words.forEach { assertTrue("$it in $texts", it in texts) } }
    }

    @Test
    fun afterLoginTheSecureKeyActivationAndItsPhoneHelpShowTheirWords() {
        AppTestHarness.online()
        val prehome = AppTestHarness.prehome()
        prehome.findViewById<View>(R.id.homeLoginButton).performClick()
        // Two hops: first the screen the home login button opens, then the screen that one starts.
        // The !! makes the test fail if either start is missing.
        val login = AppTestHarness.follow(AppTestHarness.follow(prehome)!!)!!
        login.findViewById<EditText>(R.id.connect_login_input).setText("CM82MA14EV9")
        AppTestHarness.typeCode(login.findViewById(R.id.connect_keyboard), "246810")
        login.findViewById<Button>(R.id.connect_button).performClick()

        val activation = AppTestHarness.follow(login, 20_000)!!
        shows(activation, "Vérifiez votre numéro de mobile", "Ce n'est pas mon numéro", "Recevoir le code")

        activation.findViewById<View>(R.id.phone_check_fragment_edit).performClick()
        shows(activation, "Modifier mon numéro", "Pour modifier votre numéro de mobile, contactez notre service client.",
            "Service client au 01 99 00 00 10 : appel gratuit, du lundi au samedi de 8 h à 20 h")
    }
}
