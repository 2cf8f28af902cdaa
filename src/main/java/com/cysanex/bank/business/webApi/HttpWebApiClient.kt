/*
 * Network WebApiClient that builds a GET request from an endpoint template, runs it synchronously
 * on the calling thread, and maps a successful body to the requested type with Gson. Every failure
 * goes through one catch, which logs it and rethrows it as one of the app's exception types.
 */
package com.cysanex.bank.business.webApi

import com.cysanex.bank.business.models.exceptions.CBQWebApiException
import com.cysanex.bank.business.webApi.enums.WebApiEndpoint
import com.cysanex.bank.common.core.http.UserAgentInterceptor
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.exception.ThrowableException
import com.cysanex.bank.common.exception.WifiException
import com.cysanex.bank.common.utils.NetworkChecker
import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.JsonMappingException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeoutException

/**
 * Wrapper of OkHttp client
 */
class HttpWebApiClient(
    okHttpClient: OkHttpClient,
    private val gson: Gson
) : WebApiClient
{
    // newBuilder shares the injected client's connection pool and dispatcher, and adds the
    // user-agent interceptor only to this copy.
    private val httpClient: OkHttpClient = okHttpClient.newBuilder().apply {
        addInterceptor(UserAgentInterceptor())
    }.build()

    @Suppress("LiftReturnOrAssignment")
    override fun <T> request(endpoint : WebApiEndpoint, type: Class<T>, args: HashMap<String, String>): T {
        try {
            logd { "Request ${endpoint.getUrl(args)}" }
            NetworkChecker.throwIfOffline()
            val response = httpClient.newCall(Request.Builder().url(endpoint.getUrl(args)).build()).execute()
            if (response.isSuccessful) {
                val bodyStr = response.body?.string() ?: ""
                logd { "Response $bodyStr" }
                // An empty or missing body becomes null, and Gson returns null for it instead of
                // failing to parse.
                return gson.fromJson(bodyStr.takeIf { str -> str.isNotEmpty() }, type)
            } else {
                // Closing releases the connection that the unread error body would otherwise hold.
                response.close()
                throw CBQWebApiException(response.message, response.code)
            }
        } catch ( t:Throwable ) {
            val exceptionToThrow = logw(t) { "Request $endpoint error" }.let {
                // Example: a malformed body raises JsonSyntaxException and becomes
                // LocalizedException, a LocalizedException raised earlier is rethrown as it is,
                // and anything else is wrapped in ThrowableException.
                when (it) {
                    is JsonMappingException,
                    is JsonSyntaxException,
                    is JsonParseException -> LocalizedException(t)
                    is TimeoutException,
                    is IllegalStateException -> {
                        WifiException()
                    }
                    is LocalizedException -> it
                    else -> ThrowableException(it)
                }
            }
            throw exceptionToThrow
        }
    }

    companion object
}
