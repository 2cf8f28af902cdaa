package com.galneria.ui.components.filters

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter(
    private val maxDecimalCount: Int? = null,
    private val defaultDecimalSeparator: Char = ','
) : InputFilter {
    private val separators = arrayListOf(",", ".")
    fun isSeparator(sequence: CharSequence): Boolean {
        return separators.any { it == sequence.toString() }
    }
    override fun filter(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        spanned: Spanned,
        dStart: Int,
        dEnd: Int
    ): CharSequence? {
        // A typed separator is replaced by the default one, and only one separator is allowed
        if (isSeparator(charSequence)) {
            // Only an insertion that is exactly one separator character gets here. It is refused
            // when the field already holds either separator.
            val hasSeparator = spanned.any { isSeparator(it.toString()) }
            return if (hasSeparator) "" else defaultDecimalSeparator.toString()
        }
        // Returning null keeps the insertion unchanged.
        if (maxDecimalCount == null) return null
        val firstSeparatorPos = spanned.indexOf(defaultDecimalSeparator)
        // Input is refused only when it goes after the separator. For example, with "12,34" and a
        // limit of 2, a digit at the end is blocked but a digit before the comma is not.
        val decimals = spanned.toString().takeIf { firstSeparatorPos >= 0 }?.let {
            val index = it.indexOfLast { char -> char == defaultDecimalSeparator }
            it.substring(index + 1)
        }?.length ?: 0
        // Input after the separator is rejected once the decimal limit is reached
        return if (firstSeparatorPos in 0..<dStart && decimals - (dEnd - dStart) >= maxDecimalCount) ""
        else null
    }
}
