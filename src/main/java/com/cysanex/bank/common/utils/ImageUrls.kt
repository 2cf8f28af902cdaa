package com.cysanex.bank.common.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.a_2
import com.bumptech.glide.load.engine.q
import com.bumptech.glide.request.e
import com.bumptech.glide.request.target.h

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
fun ImageLoadCallback.listenerFor(url: String): e<Drawable?> {
    // Each handler forwards the url given to listenerFor, not the model argument, and both return
    // true.
    return object : e<Drawable?> {
        override fun a(e: q?, model: Any?, target: h<Drawable?>?, isFirstResource: Boolean): Boolean {
            // No cause is passed on, so the error argument is dropped.
            this@listenerFor.onLoadFailed(url)
            return true
        }

        override fun b(resource: Drawable?, model: Any?, target: h<Drawable?>?, dataSource: a_2?, isFirstResource: Boolean): Boolean {
            this@listenerFor.onLoadSucceeded(resource, url)
            return true
        }
    }
}
