/*
 * Applies a font resource to a TextView.
 */
package com.cysanex.bank.common.ext

import android.graphics.Paint
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

fun TextView.applyFontResource(fontRes: Int) {
    @Suppress("detekt.TooGenericExceptionCaught")
    try {
        typeface = ResourcesCompat.getFont(context, fontRes)
        paintFlags = paintFlags or Paint.SUBPIXEL_TEXT_FLAG
    } catch (ignore: Exception) {
        // no-op
    }
}
