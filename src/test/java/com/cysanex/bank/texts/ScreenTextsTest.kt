package com.cysanex.bank.texts

import android.view.View
import android.widget.EditText
import com.cysanex.bank.ViewIds
import com.cysanex.bank.enrollment.signup.EnrollmentActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Screens whose layouts had no words: from the launcher, they inflate and show their French texts. */
@RunWith(RobolectricTestRunner::class)
class ScreenTextsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun signupIdStepAndItsFindIdPopinShowTheirWords() {
        val prehome = AppTestHarness.prehome()
        prehome.findViewById<View>(ViewIds.homeEnrollmentButton).performClick()
        val signup = AppTestHarness.follow(prehome) as EnrollmentActivity
        val texts = AppTestHarness.texts(signup)
        listOf("Saisissez votre identifiant", "Mémoriser mon identifiant", "Où trouver mon identifiant ?",
            "J'ai déjà un espace client", "Continuer").forEach { assertTrue(it, it in texts) }
        assertEquals("Identifiant (11 caractères)", signup.findViewById<EditText>(ViewIds.internetId).hint.toString())

        signup.findViewById<View>(ViewIds.findIdLink).performClick()
        val popin = AppTestHarness.follow(signup)!!
        assertTrue(AppTestHarness.texts(popin).containsAll(listOf("Où trouver mon identifiant ?", "01 99 00 00 10")))
        signup.getPresenter().clearInstance()
    }
}
