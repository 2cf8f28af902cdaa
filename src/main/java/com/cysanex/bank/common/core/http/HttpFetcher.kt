package com.cysanex.bank.common.core.http

import android.os.Build
import com.cysanex.bank.common.exception.LocalizedException
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.net.HttpURLConnection
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

object HttpFetcher {
    private val USER_AGENT = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; " +
            "MBanking)"

    /**
     * Fetches the response body of an url
     * @param url The url to fetch the response body from
     * @param expectOnce Unused flag
     * @return The response body
     */
    @Throws(LocalizedException::class)
    private fun fetchResponse(url: String, expectOnce: Boolean): ResponseBody? {
        try {
            val request = Request.Builder()
                    .addHeader("Accept", "application/json")
                    .addHeader("User-Agent", USER_AGENT)
                    .url(url)
                    .build()

            val client = OkHttpClient.Builder()
                    .build()

            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

            if (response.code == HttpURLConnection.HTTP_OK)
                return response.body

            response.close()
            throw LocalizedException( )

        } catch (exception: Exception) {
                val message = "http call error : ${exception} / ${url})"
                throw LocalizedException()
        }
    }

    /**
     * Fetches the response body of an url
     * @param url The url to fetch the response body from
     * @return The response body
     */
    @Throws(LocalizedException::class)
    fun fetch(url: String): ResponseBody? = fetchResponse(url, false)
}
