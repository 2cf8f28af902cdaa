package com.cysanex.bank.common.notifiers.error

/**
 * A screen told about the errors of its streams. By default it hands them to its
 * [errorListener]; a screen that handles them itself overrides [onError] and [onErrorDismissed].
 */
interface ErrorNotifier {

    /** Shows the errors; none by default (errors are then only logged). */
    val errorListener: ErrorListener? get() = null

    /** A stream of the screen ended with [e]. */
    fun onReactiveError(e: Throwable) = onError(e)

    fun onError(e: Throwable) {
        errorListener?.showError(e)
    }

    fun onErrorDismissed() {
        errorListener?.hideError()
    }
}
