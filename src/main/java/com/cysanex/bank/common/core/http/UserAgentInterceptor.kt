/*
 * OkHttp interceptor that rebuilds every request with a fixed user-agent; header() replaces any
 * existing value, matching the name case-insensitively.
 */
package com.cysanex.bank.common.core.http

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestWithUserAgent = originalRequest.newBuilder()
                .header("user-agent", "CBQMBAN-MOB-AND")
                .build()
        return chain.proceed(requestWithUserAgent)
    }

    companion object
}
