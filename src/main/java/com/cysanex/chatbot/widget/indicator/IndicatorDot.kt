/*
 * Draws one circle and can animate it. setColor sets the resting colour and redraws;
 * setSecondColor and setAnimationDuration only store values for playAnimation. playAnimation then
 * drives paint colour and scale from 0 to 1 and back, and onDraw turns scale into a radius.
 */
package com.cysanex.chatbot.widget.indicator

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/**
 * One dot of [ChatTypingIndicatorView]: a filled circle that, when played, grows a little and
 * turns to its second colour, then comes back, over the animation duration.
 */
class IndicatorDot(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var color = 0
    private var secondColor = 0
    /**
     * 400 ms applies until setAnimationDuration is called.
     */
    private var animationDuration = 400L
    private var scale = 1f

    fun setColor(color: Int) {
        this.color = color
        paint.color = color
        invalidate()
    }

    /**
     * Not drawn until playAnimation blends towards it.
     */
    fun setSecondColor(secondColor: Int) {
        this.secondColor = secondColor
    }

    fun setAnimationDuration(duration: Int) {
        animationDuration = duration.toLong()
    }

    fun playAnimation() {
        val evaluator = ArgbEvaluator()
        // Going 0 to 1 to 0 makes the change peak halfway through and end on the resting colour
        // and size.
        ValueAnimator.ofFloat(0f, 1f, 0f).apply {
            duration = animationDuration
            addUpdateListener { animator ->
                val fraction = animator.animatedValue as Float
                paint.color = evaluator.evaluate(fraction, color, secondColor) as Int
                // Scale runs from 1 at rest to 1.3 at the peak.
                scale = 1f + 0.3f * fraction
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Dividing by 1.3 lets the peak scale exactly fill the view. In a 100 px view, the radius
        // is about 38.5 at rest and 50 at the peak.
        val radius = minOf(width, height) / 2f / 1.3f * scale
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
