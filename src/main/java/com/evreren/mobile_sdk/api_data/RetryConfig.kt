/*
 * Configures Ktor's HttpRequestRetry plugin; RetryingPinnedClientConfig installs the shared
 * instance, and before each retried attempt the request passes through
 * ReportConnectionErrorOnRetry.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.client.plugins.HttpRequestRetry

class RetryConfig : (HttpRequestRetry.Configuration) -> Unit {
    override fun invoke(config: HttpRequestRetry.Configuration) {
        // Retries on exceptions continue until RetryUnlessPinningFailure returns false, one second apart.
        config.maxRetries = Int.MAX_VALUE
        config.retryOnExceptionIf(block = RetryUnlessPinningFailure.instance)
        config.modifyRequest(block = ReportConnectionErrorOnRetry.instance)
        config.delayMillis(block = FixedRetryDelay.instance)
    }

    companion object {
        val instance = RetryConfig()
    }
}
