/*
 * Underlines the text a builder block produces, using buildAndApply to span the block's result.
 */
package com.cysanex.bank.common.utils.spannable.character

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import com.cysanex.bank.common.utils.spannable.buildAndApply

fun SpannableStringBuilder.applyUnderline(block: SpannableStringBuilder.() -> SpannableString): SpannableString {
    return this.buildAndApply(block) {
        it.addUnderline()
    }
}

/**
 * The span runs from 0 to length, covering the whole string; exclusive flags leave text inserted
 * at either edge un-underlined.
 */
fun SpannableString.addUnderline() = this.setSpan(UnderlineSpan(), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
