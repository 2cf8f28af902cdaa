/*
 * A coroutine context element used as an exception handler: it rethrows every exception it is
 * given unless the message equals the cancellation text checked below.
 */
package com.cysanex.bank.common.rx.adapter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

@Suppress("EXPERIMENTAL_API_USAGE")
class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The exception of a cancelled job is not rethrown
        if (exception.message != "Job was cancelled") {
            throw exception
        }
    }
}
