package com.cysanex.bank.common.ext

import android.content.Context
import androidx.annotation.DimenRes

/**
 * The dimension of [dimenRes] in pixels for this context.
 */
fun Context.getDimensionRes(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)
