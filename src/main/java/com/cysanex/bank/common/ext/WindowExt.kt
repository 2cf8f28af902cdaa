/*
 * Switches the window's keep-screen-on flag on or off.
 */
package com.cysanex.bank.common.ext

import android.view.Window
import android.view.WindowManager

fun Window.setKeepScreenOn(keepScreenOn: Boolean) {
    // Passing the flag as both value and mask sets only that bit.
    if (keepScreenOn) setFlags(
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    )
    else clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
