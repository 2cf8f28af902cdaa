package com.evreren.mobile_sdk.api_data

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.HttpRequestRetry
import okhttp3.OkHttpClient

class RetryingPinnedClientConfig(val client: OkHttpClient) : (HttpClientConfig<OkHttpConfig>) -> Unit {
    override fun invoke(config: HttpClientConfig<OkHttpConfig>) {
        // Installs the retry plugin configured by RetryConfig and the pinned OkHttp engine.
        config.install(HttpRequestRetry, RetryConfig.instance)
        config.engine(PinnedEngineConfig(client))
    }
}
