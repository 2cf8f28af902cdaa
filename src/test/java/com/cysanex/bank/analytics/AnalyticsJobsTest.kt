package com.cysanex.bank.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cysanex.bank.home.SplashScreenActivity
import com.cysanex.bank.testing.AppTestHarness
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.zentatix.lib.TrackingCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Screen and action tagging: the splash screen tags itself through HitTagger, PowerTag, the
 * tag interpreter and the ZentaTix tracker; the landing page and the login screen through their
 * page hook and setActionTag, Analytics and TagcoTracker. Hits are seen as the SDK's HTTP requests
 * to its collect server.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {

    private val hits = mutableListOf<String>()

    @Before
    fun listenToTheTrackersRequests() {
        // The tag tracker is made once per process and loads its tags only with the consent: a new
        // one, as at the app's start.
        Class.forName("com.cysanex.bank.analytics.tagco.TagcoTracker").getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
        TrackingCore.getInstance().setServerUrl("https://collect.example.test/hit")
        LocalBroadcastManager.getInstance(AppTestHarness.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hits += intent.getStringExtra("url")!!
            }
        }, IntentFilter("TCNotification: HTTP Request"))
    }

    @After
    fun tearDown() {
        TrackingCore.getInstance().setServerUrl(null)
        AppTestHarness.reset()
    }

    private fun analyticsConsent(given: Boolean) =
        GlobalContext.get().koin.get<OTPublishersHeadlessSDK>().updatePurposeConsent("C0007", given)

    @Test
    fun splashScreenSendsItsScreenTagToTheCollectServer() {
        analyticsConsent(true)
        AppTestHarness.launcher()
        assertTrue(AppTestHarness.idleUntil(3_000) { hits.isNotEmpty() })
        val hit = hits.first()
        assertTrue(hit, hit.startsWith("https://collect.example.test/hit?"))
        assertTrue(hit, "screen_name=splash_screen" in hit && "screen_cat=application" in hit)
        assertTrue(hit, "application_id=${AppTestHarness.app.packageName}&" in hit)
    }

    @Test
    fun landingPageAndLoginScreenSendTheirScreenTagsAndTheLoginButtonItsEvent() {
        analyticsConsent(true)
        AppTestHarness.login()

        assertTrue(hits.any { "hit_type=screenview" in it && "screen_name=homepage" in it })
        assertTrue(hits.any { "hit_type=event" in it && "screen_name=homepage" in it && "event_action=connect+account" in it })
        // No id remembered on this device.
        assertTrue(hits.any { "hit_type=screenview" in it && "screen_name=connexion_prime" in it })
    }

    @Test
    fun theLandingPageSendsItsScreenTagWhenTheConsentIsGivenAfterTheTrackerStarted() {
        analyticsConsent(false)
        AppTestHarness.prehome()
        analyticsConsent(true)
        AppTestHarness.login()

        assertTrue(hits.any { "hit_type=screenview" in it && "screen_name=homepage" in it })
    }

    @Test
    fun nothingIsSentWithoutTheAnalyticsConsent() {
        analyticsConsent(false)
        AppTestHarness.start(SplashScreenActivity::class.java)
        AppTestHarness.idleUntil(1_000) { false }
        assertEquals(emptyList<String>(), hits)
    }
}
