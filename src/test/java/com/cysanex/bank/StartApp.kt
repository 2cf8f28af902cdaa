package com.cysanex.bank

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric: the Application named by the manifest, then the launcher
 * activity found through the package manager; prints the visible texts of the screen it reaches
 * and saves it as target/start-screen.png, with the stand-in servers (stubs/server) started on this
 * machine. Run with: mvn test -Pstart
 * The device's parts (the AndroidKeyStore) are installed before the Application starts, by
 * testing.DeviceParts, as for every test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        com.cysanex.bank.testing.StandInServers.start()
        try { show() } finally { com.cysanex.bank.testing.StandInServers.stop() }
    }

    private fun show() {
        val app: android.app.Application = com.cysanex.bank.testing.AppTestHarness.app
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        println("== application: ${app.javaClass.name}")
        println("== launcher activity: ${launch.component?.className}")
        ActivityScenario.launch<Activity>(launch).use { scenario ->
            scenario.onActivity { first ->
                org.robolectric.shadows.ShadowLooper.idleMainLooper()
                val next = org.robolectric.Shadows.shadowOf(first).peekNextStartedActivity()
                val shown = next?.let { org.robolectric.Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() } ?: first
                println("== screen: ${shown.javaClass.name}")
                val root = shown.window.decorView
                visibleTexts(root).forEach { println("  $it") }
                val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val png = File("target/start-screen.png")
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("== screenshot: ${png.absolutePath}")
            }
        }
    }

    private fun visibleTexts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf("${v.javaClass.simpleName}: ${v.text}")
        v is ViewGroup -> (0 until v.childCount).flatMap { visibleTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
