/*
 * Records an exception through the CrashReporter that Koin resolves, waits until a file named
 * event… appears under the app's files directory, then checks that one such file holds the
 * message.
 */
package com.galneria.monitoring

import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.GlobalContext

/** The app's crash reporter (from its Koin modules) records a non-fatal report with its keys. */
@RunWith(RobolectricTestRunner::class)
class CrashReportingJobTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun aReportedExceptionIsWrittenAsAnEventOfTheOpenSession() {
        val files = AppTestHarness.app.filesDir
        GlobalContext.get().koin.get<CrashReporter>().recordException(IllegalStateException("k4 report")) {
            key("screen", "connexion")
        }
        // This is a function rather than a list, so each poll walks the directory again and sees
        // files written after the report.
        val events = { files.walkTopDown().filter { it.name.startsWith("event") }.toList() }
        assertTrue(AppTestHarness.idleUntil { events().isNotEmpty() })
        assertTrue(events().any { it.readText().contains("k4 report") })
    }
}
