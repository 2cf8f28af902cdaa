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
 * Screen tagging (K1): the splash screen, the first screen of the app, tags itself through
 * HitTagger, PowerTag, the tag interpreter and the ZentaTix tracker, whose hits are seen as the
 * SDK's HTTP requests to its collect server.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {

    private val hits = mutableListOf<String>()

    @Before
    fun listenToTheTrackersRequests() {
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
    fun k1_splashScreenSendsItsScreenTagToTheCollectServer() {
        analyticsConsent(true)
        AppTestHarness.start(SplashScreenActivity::class.java)
        assertTrue(AppTestHarness.idleUntil(3_000) { hits.isNotEmpty() })
        val hit = hits.first()
        assertTrue(hit, hit.startsWith("https://collect.example.test/hit?"))
        assertTrue(hit, "screen_name=splash_screen" in hit && "screen_cat=application" in hit)
    }

    @Test
    fun nothingIsSentWithoutTheAnalyticsConsent() {
        analyticsConsent(false)
        AppTestHarness.start(SplashScreenActivity::class.java)
        AppTestHarness.idleUntil(1_000) { false }
        assertEquals(emptyList<String>(), hits)
    }
}
