package com.evreren.mobile_sdk.api_data

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

class PinnedHttpClientFactory {
    /**
     * Creates an HTTP client whose OkHttp engine pins the certificate of the collector host.
     */
    fun create(): HttpClient {
        // The wildcard matches exactly one subdomain label. A chain without this key hash fails
        // with SSLPeerUnverifiedException.
        val certificatePinner = CertificatePinner.Builder()
            .add(
                "*.evreren.net",
                "sha256/V5L96iSCz0XLFgvKi7YVo6M4SIkOP9zSkDjZ0EoU6b8="
            )
            .build()

        val client = OkHttpClient.Builder()
            .certificatePinner(certificatePinner)
            .build()

        return HttpClient(OkHttp, RetryingPinnedClientConfig(client))
    }
}
