package com.evreren.mobile_sdk.requests_interceptor

import com.evreren.mobile_sdk.business_logic.RequestSource
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

object PXURLRequestsInterceptor {
    @JvmField
    var blockService: RequestHandler? = null

    @JvmField
    var challengeService: ResponseHandler? = null

    /**
     * This function will handle each request that goes through the networking library.
     * It adds the headers provided by the handler to the request, and when the response is not successful,
     * replaces its body with the block information if there is any.
     *
     * @param request the request that's going through the networking library.
     * @param chain Interceptor's chain.
     */
    fun prepareNewRequest(request: okhttp3.Request, chain: Interceptor.Chain): Pair<Response, String?> {
        // setting header
        val newRequest = request.newBuilder()
        // get request headers from the handler, if any
        runBlocking {
            // Blocks the calling OkHttp thread until the handler returns. With no handler or a
            // null map, no headers are added.
            blockService?.getHeaders(request.url.toUrl())
        }?.forEach {
            newRequest.addHeader(it.key, it.value)
        }
        // get response from server with the added headers
        val originalResponse = chain.proceed(newRequest.build())
        val url = request.url
        // Successful responses pass through unread. Only failures have their body consumed and
        // replaced.
        if (originalResponse.isSuccessful) return Pair(originalResponse, null)
        val responseString = try {
            // string() consumes the body, so the response must be rebuilt with a new body below.
            originalResponse.body?.string()
        } catch (e: Exception) {
            null
        }
        val extraInfo = try {
            responseString?.let { handleResponseBody(it, url) }
        } catch (e: Exception) {
            null
        }

        // The px_error JSON wins when the failure was a block. Otherwise the text already read is
        // restored, because the original body can't be read again.
        val newResponseBody = when {
            extraInfo != null -> extraInfo.toString().toResponseBody(null)
            responseString != null -> responseString.toResponseBody(originalResponse.body?.contentType())
            else -> "".toResponseBody(null)
        }

        // The second value is the px_error JSON text, or null when the failure was not a block.
        return Pair(originalResponse.newBuilder().body(newResponseBody).build(), extraInfo?.toString())
    }

    fun buildErrorJson(blocked: Boolean?): JSONObject {
        val pxError = JSONObject()
        pxError.putOpt(
            "px_error", when (blocked) {
                null -> "the request was blocked by evreren service"
                true -> "the request was blocked by evreren service; user has solved the challenge successfully"
                false -> "the request was blocked by evreren service; challenge was cancelled by the user"
            }
        )
        return pxError
    }

    fun handleResponseBody(originalResponseBodyString: String, url: HttpUrl): JSONObject? {
        val response = runBlocking {
            // A null result means no block was detected, so the caller keeps the original body.
            blockService?.getBlockResponse(url.toUrl(), originalResponseBodyString)
        } ?: return null

        val blocked = runBlocking {
            challengeService?.isBlocked(url.toUrl(), response)
        }
        return buildErrorJson(blocked)
    }

    //when px service shold intercepts the request
    private fun shouldInterceptRequest(chain: Interceptor.Chain) = runBlocking {
        blockService?.shouldIntercept(chain.request().url.toUrl(), RequestSource.NATIVE) ?: return@runBlocking false
    }

    //by this function we report request
    private fun reportRequest(request: okhttp3.Request) {
        runBlocking {
            challengeService?.fetchResponse(request.url.toUrl())
        }
    }

    // return the corresponded response
    private fun challengeResponse(request: okhttp3.Request, sessionToken: String?, chain: Interceptor.Chain, originalResponse: Response): Response {
        return runBlocking {
            val allowed = blockService?.isAllowed(request.url.toUrl(), sessionToken.toString())
                ?: return@runBlocking originalResponse
            if (allowed) {
                // allowed: send the request again with the handler's headers
                prepareNewRequest(request, chain).first
            } else return@runBlocking originalResponse
        }
    }
}
