/*
 * Makes Ktor's OkHttp engine reuse the given prebuilt OkHttpClient and its settings instead of
 * building its own client.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.OkHttpClient

class PinnedEngineConfig(val client: OkHttpClient) :
    (OkHttpConfig) -> Unit {
    override fun invoke(okHttpConfig: OkHttpConfig) {
        okHttpConfig.preconfigured = client
    }
}
