/*
 * A round step marker that shows text over a dotted-circle background. Its XML flag for the final
 * step is read once at construction, while the background drawable and centred gravity are applied
 * in onDraw. The setters only store a value and call invalidate, so each change takes effect on
 * the next draw. When the final-step flag is set, the final-step drawable replaces whatever
 * background was stored.
 */
package com.cysanex.bank.components.stepperview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.cysanex.bank.common.ext.applyFontResource
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.DrawableRes
import com.cysanex.bank.components.FontResources

class StepperIndicator : AppCompatTextView {

    val defaultBackground = DrawableRes.stepper_dotted_circle
    val defaultFont = FontResources.roboto_regular
    val defaultIsFinalStep = false

    private var finalStep: Boolean = defaultIsFinalStep

    private var background = defaultBackground

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs,
            defStyle) {
        readAttributes(attrs)
    }

    /**
     * Reads only the final-step flag (default false) and then applies the regular font. The typed
     * array is recycled in the finally block, so it is released even if reading throws. A view
     * built with the context-only constructor never calls this, so it keeps the false flag and
     * gets no font from here.
     */
    fun readAttributes(attrs: AttributeSet) {

        val styleable = ComponentStyleables.StepperIndicator

        context.theme.obtainStyledAttributes(attrs, styleable, 0, 0).apply {
            try {
                finalStep = getBoolean(ComponentStyleables.StepperIndicator_isFinalStep, defaultIsFinalStep)
            } finally {
                recycle()
            }
        }

        applyFontResource(defaultFont)

    }

    /**
     * Applying the background here lets setCustomDrawableBackground and setFinalStep stay simple
     * setters that rely on the redraw triggered by invalidate.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (finalStep) {
            background = DrawableRes.stepper_dotted_circle_final_step
        }
        setBackgroundResource(background)
        gravity = Gravity.CENTER
    }

    fun setCustomColorText(color: Int) {
        setTextColor(color)
        invalidate()
    }

    fun setCustomDrawableBackground(backgroundRes: Int) {
        this.background = backgroundRes
        invalidate()
    }

    fun setFinalStep(finalStep: Boolean) {
        this.finalStep = finalStep
        invalidate()
    }
}
