/*
 * Turns callback-style code into a Deferred by running suspendCoroutine inside async on a new
 * scope.
 */
package com.cysanex.cbank.cloudcardsdk.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine

fun <T> suspendAsync(
        context: CoroutineContext = Dispatchers.Default,
        block: (Continuation<T>) -> Unit
): Deferred<T> {
    // A new CoroutineScope is built on each call, so the Deferred is not tied to any caller's
    // scope or cancellation.
    return CoroutineScope(context).async {
        // The block must resume the continuation exactly once, or await never completes.
        suspendCoroutine<T> { block(it) }
    }
}
