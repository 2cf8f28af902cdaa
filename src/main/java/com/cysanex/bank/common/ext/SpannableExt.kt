/*
 * Colours a character range of a spannable string with a resolved colour resource.
 */
package com.cysanex.bank.common.ext

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes

fun SpannableString.setForegroundColor(
    context: Context,
    @ColorRes colorRes: Int,
    start: Int,
    end: Int
): SpannableString {
    val spanToColor = context.getColorRes(colorRes)
    // The colour covers start up to, but not including, end. Flags 0 use the default span
    // behaviour.
    setSpan(
        ForegroundColorSpan(spanToColor),
        start,
        end,
        0
    )
    // Returning the same instance allows several ranges to be coloured in a chain.
    return this
}
