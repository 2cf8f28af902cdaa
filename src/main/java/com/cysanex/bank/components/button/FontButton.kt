/*
 * Button that applies the font resource named by the textFont styled attribute, falling back to
 * defaultFont, and lets code switch fonts later through setFont.
 */
package com.cysanex.bank.components.button

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.FontRes
import androidx.appcompat.widget.AppCompatButton
import com.cysanex.bank.common.ext.applyFontResource
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.FontResources

class FontButton: AppCompatButton {

    /**
     * Without attributes no font is applied, not even defaultFont.
     */
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) { applyAttributes(attrs) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) { applyAttributes(attrs) }

    /**
     * Read the font attribute of the view and apply it outside of edit mode
     */
    fun applyAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, ComponentStyleables.FontTextView, 0, 0).run {
            try {
                // Secondary constructor bodies run after property initializers, so defaultFont is
                // already set although it is declared below.
                val fontResourceId = getResourceId(ComponentStyleables.FontTextView_textFont, defaultFont)

                // Skipped in the layout editor preview, where the font is left unapplied.
                if (!isInEditMode) applyFontResource(fontResourceId)
            } finally { recycle() }
        }
    }

    val defaultFont = FontResources.roboto_regular

    fun setFont(@FontRes fontId: Int) {
        applyFontResource(fontId)
    }
}
