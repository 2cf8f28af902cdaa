package com.cysanex.bank.business.models.ext

import io.reactivex.Maybe

/**
 * Blocks for the result and, when a RuntimeException wraps another exception,
 * throws the wrapped cause instead of the wrapper.
 */
internal fun <T : Any> Maybe<T>.blockingGetUnwrap(): T {
    // RxJava's blockingGet wraps checked errors in a RuntimeException; this restores the original.
    return runCatching {
        blockingGet()
    }.getOrElse { exception ->
        throw if (exception is RuntimeException && exception.cause != null) {
            // Unwraps every RuntimeException with a cause, including ones the source threw itself.
            exception.cause!!
        } else exception
    }
}
