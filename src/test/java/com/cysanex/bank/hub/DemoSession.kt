package com.cysanex.bank.hub

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cysanex.bank.R
import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.testing.AppTestHarness

/** Walks the demo session as the user does: from the launcher to the dashboard, then by taps. */
object DemoSession {

    /** The demo dashboard reached from the launcher, its background work done and its starts drained. */
    fun dashboard(): Activity {
        val dashboard = AppTestHarness.demoDashboard()
        AppTestHarness.idleUntil(1500) { false }
        while (AppTestHarness.nextStarted(dashboard) != null) Unit
        return dashboard
    }

    /**
     * Taps [view] by finger (the page scrolled to it first), then follows the screens the app starts (routers
     * included) to the last one. A layer left over the screen takes the tap, and nothing starts.
     */
    fun tap(from: Activity, view: View): Activity {
        AppTestHarness.scrollTo(view)
        AppTestHarness.tap(view)
        var screen = AppTestHarness.follow(from, 3000)!!
        while (true) screen = AppTestHarness.follow(screen, 500) ?: break
        AppTestHarness.idleUntil(1000) { false }
        return screen
    }

    /** Taps the clickable view that shows [text] (the text itself or its nearest clickable parent). */
    fun tap(from: Activity, text: String): Activity = tap(from, clickable(from, text))

    fun clickable(activity: Activity, text: String): View {
        AppTestHarness.idleUntil(300) { false }
        var view: View = find(activity.window.decorView, text) ?: error("'$text' not shown in ${texts(activity)}")
        while (!view.isClickable) view = view.parent as View
        return view
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && AppTestHarness.plain(v.text.toString()) == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** The savings hub of [product] (its label in the dashboard's savings block), on its services tab when asked. */
    fun hub(product: String, services: Boolean = false): Activity {
        val hub = tap(dashboard(), product)
        if (services) AppTestHarness.tap(hub.findViewById(R.id.hub_onglet_services_transactions))
        return hub
    }

    /** The card and credit account hub, opened from the dashboard's card amount, on its services tab. */
    fun cardHubServices(): Activity {
        val dashboard = dashboard()
        val hub = tap(dashboard, dashboard.findViewById<View>(R.id.tdb_zone_cecp_block_amount))
        AppTestHarness.tap(hub.findViewById(R.id.hub_onglet_services_transactions))
        return hub
    }

    /** Types [text] into [field] as the soft keyboard does: a tap on the field, then each key's character committed. */
    fun type(field: android.widget.EditText, text: String) {
        AppTestHarness.tap(field)
        val keyboard = field.onCreateInputConnection(android.view.inputmethod.EditorInfo())!!
        text.forEach { keyboard.commitText(it.toString(), 1) }
        AppTestHarness.idleUntil(100) { false }
    }

    /** Demo mode and the demo user without the screens (for the tests that still start screens by hand). */
    fun open(): User = AppTestHarness.demoLogin()

    /** The texts the screen shows once its background work is done. */
    fun shownTexts(activity: Activity): List<String> {
        AppTestHarness.idleUntil(1500) { false }
        return AppTestHarness.texts(activity)
    }

    /** The texts the screen shows, French amount spaces made plain. */
    fun texts(activity: Activity): List<String> {
        AppTestHarness.idleUntil(300) { false }
        return AppTestHarness.texts(activity).map(AppTestHarness::plain)
    }
}
