package com.cysanex.bank.common.notifiers.error

/**
 * Shows the error of a screen to the user, one at a time.
 */
interface ErrorListener {

    /** Shows the error (a new one replaces the one shown). */
    fun showError(error: Throwable?)

    /** Hides the error shown, if any. */
    fun hideError()

    /** Hides the error shown; the listener stays usable. */
    fun dismiss()
}
