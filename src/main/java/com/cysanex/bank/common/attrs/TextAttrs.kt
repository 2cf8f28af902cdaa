/*
 * Value holder for text presentation settings. Its hand-written equals, hashCode and toString
 * cover all four properties, so two instances are equal exactly when text, style, color and caps
 * flag all match.
 */
package com.cysanex.bank.common.attrs

import android.content.res.ColorStateList

public class TextAttrs(
    public val text: String,
    public val textStyle: Int?,
    public val textColor: ColorStateList?,
    public val isAllCaps: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextAttrs) return false

        if (text != other.text) return false
        if (textStyle != other.textStyle) return false
        // Color lists are compared with ColorStateList's own equals.
        if (textColor != other.textColor) return false
        if (isAllCaps != other.isAllCaps) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // A null style contributes 0, and each step multiplies by 31 before adding. For example,
        // text hash h with null style, null color and caps true gives 31*(31*(31*h)) + 1.
        result = 31 * result + (textStyle?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (if (isAllCaps) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TextAttrs(text=$text, textStyle=$textStyle, textColor=$textColor, isAllCaps=$isAllCaps)"
    }
}
