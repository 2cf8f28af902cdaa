/*
 * Wire menu item clicks to callbacks, optionally finishing an activity afterwards.
 */
package com.cysanex.bank.common.ext

import android.app.Activity
import android.view.MenuItem

fun MenuItem.setOnClickAndFinish(activity: Activity?, callback: (() -> Unit)? = null) {
    setOnMenuItemClickListener {
        // The callback runs before finish. Returning true marks the click as consumed.
        callback?.invoke()
        activity?.finish()
        true
    }
}

fun MenuItem.setOnClickCallback(callback: () -> Unit) {
    setOnMenuItemClickListener {
        callback.invoke()
        true
    }
}
