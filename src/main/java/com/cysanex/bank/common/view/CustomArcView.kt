/*
 * Draws a half-ring gauge with a number and a label at its centre, and can animate the gauge
 * filling up. The constructors read XML attributes and copy them into the paints, and
 * onSizeChanged records the arc size before drawing. onDraw draws the grey track first, then the
 * coloured progress arc and the text on top. startAnimation drives percent from 0 to its current
 * value through the setPercent setter, and onDetachedFromWindow cancels a run that is still going.
 */
package com.cysanex.bank.common.view

import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.common.core.animation.addCancelListener
import com.cysanex.bank.common.core.animation.addEndListener
import com.cysanex.bank.common.core.animation.addStartListener
import com.cysanex.bank.common.core.dpToPx
import kotlin.math.min

class CustomArcView : View {
    /**
     * Smaller of the view's width and height, set in onSizeChanged; for example, 400x200 gives
     * 200.
     */
    private var arcSize: Int = 0

    private var restNumber: Int = 0
    /**
     * Fraction of the half circle that is filled, where 0.5 sweeps 90 degrees. startAnimation also
     * uses the current value as its end point, so call setPercent before startAnimation.
     */
    private var percent: Float = 0f

    /**
     * True only between the animator's start and its end or cancel; onDetachedFromWindow checks it
     * before cancelling.
     */
    private var animating = false
    private val defaultAnimationEnabled = true
    private val defaultTextSize = 30f
    private val defaultStrokeWidth = 25f
    private val innerColor = resources.getColor(R.color.arc_innerColor)
    private val outerColor = resources.getColor(R.color.arc_outerColor)
    private val textColor = resources.getColor(R.color.arc_textColor)

    /**
     * Stored unconverted; every use goes through dpToPx, both as the stroke width and as the inset
     * of the arc rectangle.
     */
    private var strokeWidth: Float = 25f
    private val interpolator = FastOutSlowInInterpolator()
    /**
     * Empty until startAnimation replaces it, which keeps the cancel in onDetachedFromWindow from
     * touching an uninitialised value.
     */
    private var animator: ObjectAnimator = ObjectAnimator()
    private var innerColorValue = innerColor
    private var outerColorValue = outerColor
    private var textColorValue = textColor
    private var textSizeValue = 30f
    private val outerRect = RectF()
    private val innerRect = RectF()
    private val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var animationEnabled = true
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        readAttributes(attrs)
    }

    /**
     * ObjectAnimator finds setPercent by the property name "percent" and calls it on each frame,
     * so every frame also redraws the view.
     */
    fun startAnimation() {
        if (animationEnabled) {
            val animator = ObjectAnimator.ofFloat(this, "percent", 0f, percent)
            animator.interpolator = interpolator
            animator.duration = 1000L
            animator.start()
            animator.addStartListener { animating = true }
            animator.addCancelListener { animating = false }
            animator.addEndListener { animating = false }
            this.animator = animator
        }
    }

    /**
     * The rectangle is inset by the converted stroke width and extends to height plus arcSize.
     * With height 200, arcSize 200 and a 50px stroke, it runs from 50 to 350. Both arcs start at
     * 180 degrees (the left side) and sweep clockwise across the top. The track always sweeps 180
     * degrees, while the progress arc sweeps 180 times percent.
     */
    private fun drawArcs(canvas: Canvas) {
        outerRect.set(dpToPx(strokeWidth), dpToPx(strokeWidth), canvas.height.toFloat() + arcSize - dpToPx(strokeWidth), canvas.height.toFloat() + arcSize - dpToPx(strokeWidth))

        canvas.drawArc(outerRect, 180f, (180).toFloat(), false, outerPaint)

        innerRect.set(dpToPx(strokeWidth), dpToPx(strokeWidth), canvas.height.toFloat() + arcSize - dpToPx(strokeWidth), canvas.height.toFloat() + arcSize - dpToPx(strokeWidth))

        canvas.drawArc(innerRect, 180f, (180) * percent, false, innerPaint)
    }

    private fun drawText(canvas: Canvas) {

        val centerX: Float = width / 2f
        val centerY: Float = height / 2f

        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs are centred. With ascent -40 and descent 10, the baseline lands at
        // centerY + 15.
        canvas.drawText(restNumber.toString(), centerX, centerY - (numberPaint.ascent() + numberPaint.descent()) / 2.0f, numberPaint)

        // The label wraps to the canvas width minus the converted stroke width.
        val sl = StaticLayout(resources.getString(R.string.arc_view_monthly_rest), labelPaint, (canvas.width - dpToPx(strokeWidth)).toInt(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
        canvas.save()
        // This value is negative, so subtracting it shifts the label below the number. It uses the
        // average of the two paints' combined ascent and descent.
        val textHeight = (numberPaint.ascent() + numberPaint.descent() + labelPaint.ascent() + labelPaint.descent()) / 2f
        canvas.translate(centerX, centerY - textHeight)
        sl.draw(canvas)
        canvas.restore()
    }

    /**
     * The TypedArray is recycled in finally even if a read throws. Any attribute that is missing
     * keeps the default passed to it.
     */
    private fun readAttributes(attrs: AttributeSet) {
        val styleable: IntArray = Styleables.CustomArcView
        val attributes: TypedArray? = context.theme.obtainStyledAttributes(attrs, styleable, 0, 0)
        attributes?.let {
            try {
                innerColorValue = attributes.getColor(R.styleable.CustomArcView_arcInnerColor, innerColor)
                outerColorValue = attributes.getColor(R.styleable.CustomArcView_arcOuterColor, outerColor)
                textColorValue = attributes.getColor(R.styleable.CustomArcView_arcTextColor, textColor)
                percent = attributes.getFloat(R.styleable.CustomArcView_arcPercent, 0f)

                strokeWidth = attributes.getFloat(R.styleable.CustomArcView_arcStrokeWidth, defaultStrokeWidth)
                restNumber = attributes.getInt(R.styleable.CustomArcView_arcRestNumber, 0)
                textSizeValue = attributes.getFloat(R.styleable.CustomArcView_arcTextSize, defaultTextSize)
                animationEnabled = attributes.getBoolean(R.styleable.CustomArcView_arcAnimationEnabled, defaultAnimationEnabled)
            } finally {
                attributes.recycle()
            }
        }
        // Runs even when no attributes were obtained, so the paints always get the current colours
        // and sizes.
        updatePaints()
    }

    private fun updatePaints() {
        outerPaint.color = outerColorValue
        outerPaint.style = Paint.Style.STROKE
        outerPaint.strokeCap = Paint.Cap.BUTT
        outerPaint.strokeWidth = dpToPx(strokeWidth)
        innerPaint.color = innerColorValue
        innerPaint.style = Paint.Style.STROKE
        innerPaint.strokeCap = Paint.Cap.BUTT
        innerPaint.strokeWidth = dpToPx(strokeWidth)
        numberPaint.textAlign = Paint.Align.CENTER
        numberPaint.color = textColorValue
        numberPaint.style = Paint.Style.FILL
        numberPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        numberPaint.textSize = dpToPx(textSizeValue)
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.color = textColorValue
        labelPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        labelPaint.style = Paint.Style.FILL
        // The label is 65% of the number size; a text size of 30 gives 19.5 before conversion.
        labelPaint.textSize = 0.65f * dpToPx(textSizeValue)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animating && animationEnabled) {
            animator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any value of -1 or below hides the whole view, both the arcs and the text.
        if (percent > -1f) {
            canvas?.let {
                drawArcs(canvas)
                drawText(canvas)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Only the smaller side is stored, which drawArcs adds to the canvas height.
        arcSize = min(w, h)
    }

    // Also used by the "percent" property animation
    fun setPercent(percent: Float) {
        this.percent = percent
        invalidate()
    }

    /**
     * Shown as the large centred number; invalidate makes the next onDraw show it.
     */
    fun setRestNumberOfMonthlyPay(number: Int) {
        restNumber = number
        invalidate()
    }
}
