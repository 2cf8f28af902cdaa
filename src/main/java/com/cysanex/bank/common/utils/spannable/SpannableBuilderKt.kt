/*
 * Helpers that build spanned text through receiver blocks; buildAndApply runs a block, then passes
 * its result to a callback.
 */
package com.cysanex.bank.common.utils.spannable

import android.text.SpannableString
import android.text.SpannableStringBuilder

fun SpannableStringBuilder.buildAndApply(block: SpannableStringBuilder.() -> SpannableString, function: (SpannableString) -> Unit): SpannableString {
    // Returns the block's SpannableString, not the receiver builder, after the callback has
    // changed it in place.
    return this.block().apply { function(this) }
}

inline fun buildSpannable(block: SpannableStringBuilder.() -> Unit): SpannableStringBuilder = SpannableStringBuilder().apply(block)

inline fun SpannableStringBuilder.appendSpannable(block: SpannableStringBuilder.() -> SpannableString): SpannableStringBuilder {
    val appended = block()
    return this.append(appended)
}
