package com.cysanex.bank.common.ext

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * The animated vector drawable of [id], null if it is not one.
 */
fun Context.getAnimatedVectorDrawable(@DrawableRes id: Int): AnimatedVectorDrawableCompat? =
    AnimatedVectorDrawableCompat.create(this, id)

/**
 * The drawable of [id] for this context's theme.
 */
fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)
