/*
 * Retry request hook for Ktor that leaves the request unchanged and records a connection error in
 * the shared ConnectionStateHolder each time a retry is prepared.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.HttpRequestBuilder

class ReportConnectionErrorOnRetry :
    (HttpRequestRetry.ModifyRequestContext, HttpRequestBuilder) -> Unit {
    override fun invoke(context: HttpRequestRetry.ModifyRequestContext, request: HttpRequestBuilder) {
        ConnectionStateHolder.instance.update(ConnectionState.CONNECTION_ERROR)
    }

    companion object {
        val instance = ReportConnectionErrorOnRetry()
    }
}
