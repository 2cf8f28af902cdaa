package com.cysanex.bank.common.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Opens and closes the soft keyboard for a view.
 */
object KeyboardUtils {

    /** The same helper, for the screens that reach it as a controller. */
    @JvmField
    val controller: KeyboardUtils = this

    /** Focuses [view] and opens the keyboard on it. */
    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the keyboard opened for [view]'s window. */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
