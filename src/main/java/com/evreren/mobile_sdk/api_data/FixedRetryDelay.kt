/*
 * Supplies a constant delay for Ktor's HTTP request retry plugin.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.client.plugins.HttpRequestRetry

class FixedRetryDelay : (HttpRequestRetry.DelayContext, Int) -> Long {
    override fun invoke(context: HttpRequestRetry.DelayContext, retry: Int): Long {
        // The retry number is ignored, so every attempt waits the same 1000 ms.
        return 1 * 1000L
    }

    companion object {
        val instance = FixedRetryDelay()
    }
}
