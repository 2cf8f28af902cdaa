/*
 * A text view whose font comes from the textFont attribute, with the light font as the default. It
 * also sets its link colour to its text colour and widens its clickable area. The font is skipped
 * in edit mode, so layout previews fall back to the default typeface.
 */
package com.cysanex.bank.components.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cysanex.bank.common.ext.applyFontResource
import com.cysanex.bank.common.ext.expandClickableArea
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.FontResources

class FontTextView : AppCompatTextView {

    val defaultFont = FontResources.roboto_light

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs,
            defStyle) {
        readAttributes(attrs)
    }

    fun readAttributes(attrs: AttributeSet) {

        context.theme.obtainStyledAttributes(attrs, ComponentStyleables.FontTextView, 0, 0).apply {
            try {
                val fontId = getResourceId(ComponentStyleables.FontTextView_textFont, defaultFont)
                if (!isInEditMode) {
                    this@FontTextView.applyFontResource(fontId)
                }
                // The link colour is copied once, here, so a later setTextColor call does not
                // change the colour of links.
                setLinkTextColor(currentTextColor)
            } finally {
                recycle()
            }
        }

        expandClickableArea()

    }

    /**
     * Lets other views, such as TransactionCell, swap the font after construction.
     */
    fun setFont(fontId: Int) = applyFontResource(fontId)

}
