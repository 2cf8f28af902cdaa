/*
 * Queues the given lambda on BackgroundExecutor's shared thread pool.
 */
package com.cysanex.bank.common.core

fun runInBackground(body: () -> Unit) {
    BackgroundExecutor.post(Runnable {
        body()
    })
}
