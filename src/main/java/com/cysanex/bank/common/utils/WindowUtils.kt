package com.cysanex.bank.common.utils

import android.view.Window
import android.view.WindowManager

/**
 * Sets FLAG_SECURE, which blocks screenshots, unless isUatEnvironment returns true.
 */
fun Window.setSecureFlag() {
    if (!isUatEnvironment()) {
        this.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
}
