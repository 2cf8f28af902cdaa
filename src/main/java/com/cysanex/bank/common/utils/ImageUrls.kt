package com.cysanex.bank.common.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Http URL prefix
 */
val httpPrefix = "http://"

/**
 * Https URL prefix
 */
val httpsPrefix = "https://"

/**
 * Get a Glide request listener that translate
 * [ImageLoadCallback] signals to Glide listeners
 *
 * @param url image url
 *
 * @return Glide request listener
 */
fun ImageLoadCallback.listenerFor(url: String): RequestListener<Drawable?> {
    // Each handler forwards the url given to listenerFor, not the model argument; onLoadFailed
    // returns true and onResourceReady returns false.
    return object : RequestListener<Drawable?> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
            // No cause is passed on, so the error argument is dropped.
            this@listenerFor.onLoadFailed(url)
            return true
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            this@listenerFor.onLoadSucceeded(resource, url)
            return false
        }
    }
}
