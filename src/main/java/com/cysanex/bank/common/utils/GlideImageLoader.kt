package com.cysanex.bank.common.utils

import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.c
import com.bumptech.glide.load.a_2
import com.bumptech.glide.load.engine.j
import com.bumptech.glide.load.engine.q
import com.bumptech.glide.load.model.g
import com.bumptech.glide.request.e
import com.bumptech.glide.request.target.h

object GlideImageLoader {

    /**
     * Load an image from a URL
     *
     * @param url image URL
     * @param imageView target view to display the image
     * @param callback load callbacks
     */
    fun loadImage(url: String?, imageView: ImageView, callback: ImageLoadCallback?) {
        // A null url does nothing: no request is started and the callback is never called.
        url?.run {
            c.
                t(imageView.context).
                r(normalizeUrl(this)).
                f(j.a).
                i().
                let {
                    // The listener reports the original url, not the https-rewritten one.
                    it.i0(callback?.listenerFor(this))

                    it
                }.
                v0(imageView)
        }
    }

    /**
     * Load an image from a URL by setting a custom User-Agent
     * header on the request
     *
     * @param url image URL
     * @param imageView target view to display the image
     * @param callback not used by this loader
     */
    fun loadImageWithUserAgent(url: String?, imageView: ImageView, callback: ImageLoadCallback?) {
        url?.run {
            val loadUrl = normalizeUrl(this)

            val glideUrl = com.bumptech.glide.load.model.j.a_2().apply {
                // The header includes this device's Build.VERSION.RELEASE, so its value differs
                // between devices.
                b("User-Agent", "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; MBanking)")
            }.c().let {
                g(loadUrl, it)
            }

            val request = c.t(imageView.context).m()
            request.y0(glideUrl)
            request.x0(GlideErrorListener())
            // Integer.MIN_VALUE keeps the original image size
            request.e().R(Int.MIN_VALUE, Int.MIN_VALUE).v0(imageView)
        }
    }

    /**
     * Replace the http prefix of a URL with the https one
     */
    fun normalizeUrl(url: String?): String? {
        if (url == null) {
            return null
        }
        return if (url.contains(httpPrefix)) {
            url.replace(httpPrefix, httpsPrefix)
        } else {
            url
        }
    }

    /**
     * Load listener used by [loadImageWithUserAgent]
     */
    internal class GlideErrorListener : e<Drawable?> {
        override fun a(e: q?, model: Any?, target: h<Drawable?>?, isFirstResource: Boolean): Boolean {
            for (throwable in e!!.f()) {
            }
            e.g("customloadImage")
            return false
        }

        override fun b(resource: Drawable?, model: Any?, target: h<Drawable?>?, dataSource: a_2?, isFirstResource: Boolean): Boolean {
            return false
        }
    }
}
