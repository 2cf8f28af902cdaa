package com.cysanex.bank.testing

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.biometric.BiometricPrompt
import com.cysanex.bank.R
import com.cysanex.bank.connexion.ConnectActivity
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.mfa.SecureKeyJobsTest
import com.google.firebase.iid.TestPushRegistration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * A real login from the launcher against the stand-in servers (the caller starts them: StandInServers.start()).
 * The landing page's "Se connecter" opens the dashboard, which asks for the login; the customer's first login
 * activates the secure key (SecureKeyJobsTest.activate); the biometric login offered after it is declined; the
 * login's RESULT_OK goes back to the dashboard, which loads the customer's accounts when it is resumed, as Android
 * resumes it once the login screen is gone. Drop the user after the test (AppTestHarness.reset()).
 */
object StandardSession {

    /** The dashboard after a real login ([signIn]: the first one, by default), its accounts shown and its starts drained. */
    fun dashboard(signIn: (ConnectActivity) -> ConnectActivity = { SecureKeyJobsTest.activate(it) }): DashBoardActivity {
        AppTestHarness.online()
        TestPushRegistration.install(AppTestHarness.app)
        val prehome = AppTestHarness.prehome()
        prehome.findViewById<View>(R.id.homeLoginButton).performClick()
        var intent: Intent? = null
        AppTestHarness.idleUntil { intent = AppTestHarness.nextStarted(prehome); intent != null }
        val dashboard = Robolectric.buildActivity(DashBoardActivity::class.java, intent).setup()
        val asked = AppTestHarness.nextStarted(dashboard.get())!!
        dashboard.pause().stop()
        val login = signIn(AppTestHarness.open(asked) as ConnectActivity)
        check(SecureKeyJobsTest.signedIn(login)) { "login refused" }
        if (!login.isFinishing) declineBiometrics(login)
        check(shadowOf(login).resultCode == Activity.RESULT_OK) { "login not done" }
        shadowOf(dashboard.get()).receiveResult(asked, Activity.RESULT_OK, shadowOf(login).resultIntent)
        dashboard.restart().resume()
        check(AppTestHarness.idleUntil(20_000) { dashboard.get().fragments.isNotEmpty() && dashboard.get().loadingLayout?.visibility == View.GONE }) { "no accounts shown" }
        AppTestHarness.idleUntil(1500) { false }
        while (AppTestHarness.nextStarted(dashboard.get()) != null) Unit
        return dashboard.get()
    }

    /** The biometric login offered after the login: its prompt cancelled, the offer left with back. */
    private fun declineBiometrics(login: ConnectActivity) {
        val offer = AppTestHarness.follow(login)!!
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Annuler")
        (offer as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        SecureKeyJobsTest.returnTo(login, offer)
        check(AppTestHarness.idleUntil { login.isFinishing })
    }
}
