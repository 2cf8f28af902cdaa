/*
 * Reads a fixed set of framework attributes from a view's XML AttributeSet into TextAttrs or
 * ViewAttrs value objects. Each function obtains a TypedArray, copies out every value with its
 * fallback, recycles the array and only then builds the result.
 */
package com.cysanex.bank.common.ext

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.cysanex.bank.common.attrs.TextAttrs
import com.cysanex.bank.common.attrs.ViewAttrs

@SuppressLint("ResourceType")
fun AttributeSet.readTextAttributes(context: Context): TextAttrs {
    // The getters below read by position in this array (0 textStyle, 1 textColor, 2 text, 3
    // textAllCaps), so reordering it means changing every index.
    val attrs = intArrayOf(
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.text,
            android.R.attr.textAllCaps
    )

    val styledAttributes = context.obtainStyledAttributes(this, attrs)

    val defaultTextStyle = styledAttributes.getInt(0, 0)
    // This is null when the XML sets no textColor; TextAttrs receives the null as is.
    val defaultTextColor = styledAttributes.getColorStateList(1)
    // If the text is missing it becomes "", so TextAttrs never receives a null text.
    val defaultText = styledAttributes.getText(2)?.toString() ?: ""
    val defaultTextAllCaps = styledAttributes.getBoolean(3, false)

    // The TypedArray is recycled only after every value has been read; it must not be read after
    // this point.
    styledAttributes.recycle()

    return TextAttrs(defaultText, defaultTextStyle, defaultTextColor, defaultTextAllCaps)
}

@SuppressLint("ResourceType")
fun AttributeSet.readDrawableAttributes(context: Context): ViewAttrs {
    val attrs = intArrayOf(
            android.R.attr.enabled,
            android.R.attr.background
    )

    val styledAttributes = context.obtainStyledAttributes(this, attrs)

    // Index 1 is background and index 0 is enabled, matching the array above rather than the order
    // of these lines.
    val defaultBackground = styledAttributes.getDrawable(1)
    // A view whose XML has no enabled attribute counts as enabled.
    val defaultEnabled = styledAttributes.getBoolean(0, true)

    styledAttributes.recycle()

    return ViewAttrs(defaultBackground, defaultEnabled)
}
