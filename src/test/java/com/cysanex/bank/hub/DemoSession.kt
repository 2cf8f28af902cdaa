package com.cysanex.bank.hub

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.testing.AppTestHarness

/** Enters demo mode as the landing page's demo button does (mode switch, then the demo login). */
object DemoSession {

    fun open(): User = AppTestHarness.demoLogin()

    /** The texts the screen shows once its background work is done. */
    fun shownTexts(activity: Activity): List<String> {
        AppTestHarness.idleUntil(1500) { false }
        return texts(activity.window.decorView)
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
