/*
 * Tints a drawable with an SRC_IN color filter, so the color fills the drawable's opaque shape.
 */
@file:JvmName("DrawableExtensionsKt")

package com.cysanex.bank.common.core

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

fun Drawable.applyTint(@ColorInt color: Int) {
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}
