package com.cysanex.bank.common.utils

import android.graphics.drawable.Drawable

/**
 * Both methods get the url as the caller passed it, before any http to https rewriting.
 */
interface ImageLoadCallback {

    /**
     * Called when an image was loaded successfully
     *
     * @param drawable loaded resource
     * @param url image url
     */
    fun onLoadSucceeded(drawable: Drawable?, url: String)

    /**
     * Called when an image could not be loaded
     *
     * @param url image url
     */
    fun onLoadFailed(url: String)
}
