/*
 * Abstract WebViewClient that, below LOLLIPOP, loads each URL itself through an OkHttp client
 * built on TlsSocketFactory and the system trust manager, then hands the response stream back to
 * the WebView. On LOLLIPOP and above, the request-based overload defers to the default behaviour
 * and the URL-based overload returns null, so the WebView loads normally.
 */
package com.cysanex.bank.common.core.http

import android.os.Build
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.security.cert.CertPathValidatorException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A custom WebViewClient that supports TLS for API levels older than LOLLIPOP
 */
abstract class TlsWebViewClient : WebViewClient() {
    /**
     * One client per WebViewClient instance, shared by every intercepted load.
     */
    private val client = OkHttpClient.Builder()
            .sslSocketFactory(TlsSocketFactory(), createSystemTrustManager())
            .build()

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) super.shouldInterceptRequest(
                    view, request
            ) else null

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                try {
                    val request = Request.Builder()
                            .url(url)
                            .header("User-Agent", "OkHttp Example")
                            .build()
                    val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

                    // The encoding is fixed at UTF-8, whatever the response declares.
                    val encoding = "UTF-8"
                    val path = request.url.encodedPath
                    // Content-Type is reduced to type/subtype, dropping its parameters, so
                    // text/css; charset=utf-8 becomes text/css. Without a Content-Type, the path
                    // suffix decides: /app/main.js gives text/javascript, and an unmatched path is
                    // treated as text/html.
                    val mime = response.body!!.contentType()?.let { "${it.type}/${it.subtype}" } ?: when {
                        path.endsWith(".js") -> "text/javascript"
                        path.endsWith(".css") -> "text/css"
                        path.endsWith(".gif") -> "image/gif"
                        path.endsWith(".jpg") -> "image/jpg"
                        path.endsWith(".png") -> "image/png"
                        else -> "text/html"
                    }

                    WebResourceResponse(mime, encoding, response.body!!.byteStream())
                } catch (e: Exception) {

                    var message =  "shouldInterceptRequest failed for $url : ${e.message}"

                    if (e is CertPathValidatorException) {
                        message = message.plus( e.certPath.toString())
                    }
                    Log.w("TlsWebViewClient", message, e)

                    // Any failure, including a null body hitting the !! operator, is logged and
                    // returns null, which leaves the WebView to fetch the URL on its own.
                    null
                }
            } else null

}
