package com.cysanex.bank.common.core.http

import android.os.Build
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

                    val encoding = "UTF-8"
                    val mime = when {
                        url.contains(".js") -> "text/javascript"
                        url.contains(".css") -> "text/css"
                        url.contains(".gif") -> "image/gif"
                        url.contains(".jpg") -> "image/jpg"
                        url.contains(".png") -> "image/png"
                        else -> "text/html"
                    }

                    WebResourceResponse(mime, encoding, response.body!!.byteStream())
                } catch (e: Exception) {

                    val message =  "shouldInterceptRequest failed for $url : ${e.message}"

                    if (e is CertPathValidatorException) {
                        message.plus( e.certPath.toString())
                    }

                    null
                }
            } else null

}
