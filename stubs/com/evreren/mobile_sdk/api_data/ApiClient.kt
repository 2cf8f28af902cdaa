// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.api_data):
// ApiClient.request(url, method, headers, body), the SDK's HTTP call over the pinned, retrying
// client that PinnedHttpClientFactory builds (method 1 is GET, any other POST with the body as text); the headers are
// added through HeadersAppender. It answers the HttpResponse.
package com.evreren.mobile_sdk.api_data

import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import java.util.HashMap

internal class ApiClient {
    private val client by lazy { PinnedHttpClientFactory().create() }

    suspend fun request(url: String, method: Int, headers: HashMap<String, String>, body: String?): Any =
        client.request(url) {
            this.method = if (method == 1) HttpMethod.Get else HttpMethod.Post
            headers { HeadersAppender(headers).invoke(this) }
            body?.let { setBody(it) }
        }
}
