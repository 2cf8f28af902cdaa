package com.cysanex.bank.common.utils

import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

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
            Glide.
                with(imageView.context).
                load(normalizeUrl(this)).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                fitCenter().
                let {
                    // The listener reports the original url, not the https-rewritten one.
                    it.listener(callback?.listenerFor(this))

                    it
                }.
                into(imageView)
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

            val glideUrl = LazyHeaders.Builder().apply {
                // The header includes this device's Build.VERSION.RELEASE, so its value differs
                // between devices.
                addHeader("User-Agent", "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; MBanking)")
            }.build().let {
                GlideUrl(loadUrl, it)
            }

            val request = Glide.with(imageView.context).asDrawable()
            request.load(glideUrl)
            request.listener(GlideErrorListener())
            // Integer.MIN_VALUE keeps the original image size
            request.fitCenter().override(Int.MIN_VALUE, Int.MIN_VALUE).into(imageView)
        }
    }

    /**
     * Replace the http prefix of a URL with the https one
     */
    fun normalizeUrl(url: String?): String? {
        if (url == null) {
            return null
        }
        return if (url.startsWith(httpPrefix)) {
            httpsPrefix + url.removePrefix(httpPrefix)
        } else {
            url
        }
    }

    /**
     * Load listener used by [loadImageWithUserAgent]
     */
    internal class GlideErrorListener : RequestListener<Drawable?> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
            for (throwable in e!!.rootCauses) {
            }
            e.logRootCauses("customloadImage")
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }
    }
}
