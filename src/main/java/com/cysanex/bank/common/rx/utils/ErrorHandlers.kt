package com.cysanex.bank.common.rx.utils

import com.cysanex.bank.common.exception.LocalizedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException

/**
 * Replaces any global RxJava error handler set earlier; this handler receives errors that cannot
 * be delivered to a subscriber.
 */
fun installErrorHandler() {
    RxJavaPlugins.setErrorHandler { throwable -> handleError(throwable) }
}

// Ignores expected errors, hands NullPointer, IllegalArgument and IllegalState errors on to the thread's
// uncaught exception handler, and drops any other.
private fun handleError(throwable: Throwable?) {
    var error = throwable
    // An f is dropped only when its cause is a LocalizedException; any other f is unwrapped to its cause and handled below.
    if (error is UndeliverableException) {
        if (error.cause is LocalizedException) {
            return
        }
        error = error.cause ?: error
    }

    if (error is IOException || error is SocketException) {

        return
    } else if (error is InterruptedException) {

        return
    } else if (error is NullPointerException || error is IllegalArgumentException) {
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error)
        return
    } else if (error is IllegalStateException) {
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error)
        return
    } else {

        return
    }
}
