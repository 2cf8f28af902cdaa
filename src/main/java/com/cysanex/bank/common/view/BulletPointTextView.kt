/*
 * Wraps a single TextView inflated from widget_bullet_textview and gets or sets its text. When the
 * view is built from XML, initAttributes inflates the layout, reads a text resource, a text size
 * and a color from the BulletPointTextView styleable by index, and applies them. The code-only
 * constructor inflates the layout without any styling.
 */
package com.cysanex.bank.common.view

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.common.core.inflateLayout

class BulletPointTextView : ConstraintLayout {

    /**
     * Marks that no text resource was given. It is also the color fallback, and -1 as an ARGB int
     * is opaque white.
     */
    private val defaultValue = -1
    /**
     * Used as a raw pixel count, because getDimensionPixelSize returns its default unchanged and
     * the size is applied in COMPLEX_UNIT_PX. Without the attribute the text is 12 px, not 12 sp.
     */
    private val defaultTextSize = 12
    /**
     * Assigned once the layout is inflated in each constructor; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textView: TextView

    constructor(context: Context) : super(context) {
        inflateLayout()
        textView = findViewById(R.id.bulletPointTextView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(attrs)
    }

    private fun inflateLayout() {
        inflateLayout(layout = R.layout.widget_bullet_textview)
    }

    private fun initAttributes(attrs: AttributeSet) {
        inflateLayout()
        textView = findViewById(R.id.bulletPointTextView)
        val typedArray = this.context.theme.obtainStyledAttributes(
            attrs,
            Styleables.BulletPointTextView,
            0,
            0

        )

        typedArray?.let {
            try {
                // Indexes 0, 1 and 2 are positions within the Styleables.BulletPointTextView
                // array, so they must match its order.
                val textId = it.getResourceId(
                    0,
                    defaultValue
                )
                val textSize = it.getDimensionPixelSize(
                    2,
                    defaultTextSize
                )
                val textColor = it.getColor(
                    1,
                    defaultValue
                )

                if (textId != defaultValue) {
                    textView.text = this.context.getText(textId)
                }
                // Size and color are applied even when the attributes are absent, replacing
                // whatever the inflated layout set.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                textView.setTextColor(textColor)
            } finally {
                it.recycle()
            }
        }
    }

    fun getText(): CharSequence {
        return textView.text
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setText(@StringRes textRes: Int) {
        textView.text = this.context.getString(textRes)
    }

    fun setText(spannableString: SpannableString) {
        textView.text = spannableString
    }
}
