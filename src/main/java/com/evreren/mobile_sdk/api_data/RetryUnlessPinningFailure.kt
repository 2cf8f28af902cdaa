/*
 * Retry predicate for Ktor's HTTP retry plugin: any throwable allows a retry except
 * SSLPeerUnverifiedException.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.HttpRequestBuilder
import javax.net.ssl.SSLPeerUnverifiedException

class RetryUnlessPinningFailure :
    (HttpRequestRetry.ShouldRetryContext, HttpRequestBuilder, Throwable) -> Boolean {
    /**
     * Subclasses of SSLPeerUnverifiedException are refused as well, because the is-check matches
     * subtypes.
     */
    override fun invoke(context: HttpRequestRetry.ShouldRetryContext, request: HttpRequestBuilder, cause: Throwable): Boolean {
        // Certificate pinning failures are not retried
        return cause !is SSLPeerUnverifiedException
    }

    companion object {
        val instance = RetryUnlessPinningFailure()
    }
}
