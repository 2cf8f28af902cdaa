/*
 * Drives TouchManager with a plain Activity: touch builds one ACTION_DOWN event and hands it to
 * the window's callback. Each test registers the application context, builds an activity,
 * registers one app id and starts a session before touching. The After hook stops the session, so
 * no test starts with one running.
 */
package com.cysanex.bank.botprotection

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import touch.interception.TouchManager

/**
 * Touch capture for bot protection - the window of each started activity records the touches
 * of a running session per app id, skips a repeated point, keeps the last ten, and a pull drains
 * the buffer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TouchCaptureTest {

    private fun touch(activity: Activity, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // A down event at (x, y); pullTouches later reports the point as whole numbers, 10f as 10.
        val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)
        activity.window.callback.dispatchTouchEvent(event)
        // Hands the event back to MotionEvent's pool once dispatched.
        event.recycle()
    }

    @After
    fun stop() = runBlocking { TouchManager.stopSession() }

    @Test
    fun runningSessionRecordsTheLastTenDistinctTouchesPerAppId() = runBlocking {
        TouchManager.register(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TouchManager.registerAppIds(arrayListOf("app-1"))
        TouchManager.startNewSession()

        touch(activity, 10f, 20f)
        // The same point again is skipped, so one touch is recorded.
        touch(activity, 10f, 20f)
        val first = TouchManager.pullTouches("app-1")
        assertEquals(1, first.size)
        assertEquals(10, first[0].x)
        assertEquals(20, first[0].y)
        // The first pull drained the buffer.
        assertTrue(TouchManager.pullTouches("app-1").isEmpty())

        // Twelve distinct points, ten kept: 1 and 2 drop out, leaving 3 to 12 in order.
        for (i in 1..12) touch(activity, i.toFloat(), i.toFloat())
        val last = TouchManager.pullTouches("app-1")
        assertEquals(10, last.size)
        assertEquals(3, last.first().x)
        assertEquals(12, last.last().x)
    }

    @Test
    fun stoppedSessionRecordsNothing() = runBlocking {
        TouchManager.register(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TouchManager.registerAppIds(arrayListOf("app-2"))
        TouchManager.startNewSession()
        // Stopped before any touch, so the touch below is not recorded.
        TouchManager.stopSession()

        touch(activity, 5f, 5f)
        assertTrue(TouchManager.pullTouches("app-2").isEmpty())
    }
}
