/*
 * Resolves colour resources against the context's current theme, and tints drawables with a colour
 * filter.
 */
package com.cysanex.bank.common.ext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/**
 * SRC_IN keeps the drawable's alpha shape but replaces every visible pixel's colour with the given
 * colour.
 */
fun Drawable.setTintColor(@ColorInt color: Int) {
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/**
 * The theme is passed so that theme-dependent colour resources resolve for this context.
 */
@ColorInt
fun Context.getColorRes(@ColorRes colorRes: Int): Int =
    with(resources) { ResourcesCompat.getColor(this, colorRes, theme) }

fun Context.getColorStateListRes(@ColorRes colorRes: Int): ColorStateList? =
    with(resources) { ResourcesCompat.getColorStateList(this, colorRes, theme) }
