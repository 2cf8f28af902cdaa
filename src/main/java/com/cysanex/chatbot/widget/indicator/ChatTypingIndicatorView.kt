/*
 * Draws a horizontal row of dots and plays one dot's animation per tick for as long as the view is
 * running. The constructors read the styled attributes first and only then build the dots, so
 * size, count, spacing, colours and duration are settled before any dot exists. A Handler reposts
 * one shared runnable after each tick while the running flag stays set, and the attach, detach,
 * visibility and window-focus callbacks start or stop that loop.
 */
package com.cysanex.chatbot.widget.indicator

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.cysanex.chatbot.ResourceIds

class ChatTypingIndicatorView : LinearLayout {

    /**
     * Kotlin runs the property initializers after the super call and before this body, so the
     * defaults below are already in place when readAttributes overrides them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        addDotViews()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        readAttributes(attrs)
        addDotViews()
    }

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    private val backgroundColor = Color.LTGRAY
    private val defaultDotCount = 3
    private val defaultDotSize = 36
    private val defaultDotColor = Color.LTGRAY
    private val defaultAnimationDuration = 400
    private val defaultDotSpacing = 20
    private val minAnimateFrequency = 100
    private val dots: MutableList<IndicatorDot> = ArrayList()
    private var dotCount = defaultDotCount
    private var dotHorizontalSpacing = defaultDotSpacing
    private var dotSize = defaultDotSize
    private var dotColor = defaultDotColor
    private var dotSecondColor = defaultDotColor
    private var dotAnimationDuration = defaultAnimationDuration
    /**
     * Delay in milliseconds between ticks; by default the larger of the dot animation duration and
     * 100, so with a 400 ms duration a new dot starts every 400 ms.
     */
    private var animateFrequency = minAnimateFrequency
    private val dotSelector = DotSelector()
    private var running = false
    private val handler = Handler()
    private val animationRunnable = Runnable { runAnimationStep(this@ChatTypingIndicatorView) }
    private fun createDot(): IndicatorDot {
        val dot = IndicatorDot(context)
        dot.setAnimationDuration(dotAnimationDuration)
        dot.setColor(dotColor)
        dot.setSecondColor(dotSecondColor)
        return dot
    }

    /**
     * Plays the dot picked by dotSelector for the current count, then reposts itself after
     * animateFrequency only while running is set, so clearing running ends the loop after the tick
     * in progress.
     */
    private fun animateNextDot() {
        val dotIndex = dotSelector.select(dotCount)
        val dot = dots[dotIndex]
        dot.playAnimation()
        val delay = animateFrequency.toLong()
        if (running) {
            handler.postDelayed(animationRunnable, delay)
        }
    }

    private fun addDotViews() {
        clipToPadding = false
        clipChildren = false
        // Each dot gets half the spacing on each side, so neighbours end up a full spacing apart:
        // with 20 px that is 10 px per side and 20 px between dots.
        val half = dotHorizontalSpacing / 2
        if (dotCount > 0) {
            val count = dotCount
            for (i in 0 until count) {
                val dot = createDot()
                val params = LayoutParams(dotSize, dotSize)
                params.gravity = Gravity.CENTER_VERTICAL
                params.setMargins(half, 0, half, 0)
                addView(dot, params)
                dots.add(dot)
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val context = context
        @SuppressLint("ResourceType") val a = context.theme.obtainStyledAttributes(attrs, ResourceIds.TypingIndicatorView, 0, 0)
        if (a != null) {
            try {
                dotSize = a.getDimensionPixelSize(ResourceIds.TypingIndicatorView_dotSize, defaultDotSize)
                dotCount = a.getInteger(ResourceIds.TypingIndicatorView_dotCount, defaultDotCount)
                dotHorizontalSpacing = a.getDimensionPixelSize(ResourceIds.TypingIndicatorView_dotHorizontalSpacing, defaultDotSpacing)
                dotColor = a.getColor(ResourceIds.TypingIndicatorView_dotColor, defaultDotColor)
                // The second colour falls back to the dotColor just read rather than to the
                // default, so it has to be read after dotColor.
                dotSecondColor = a.getColor(ResourceIds.TypingIndicatorView_dotSecondColor, dotColor)
                dotAnimationDuration = a.getInteger(ResourceIds.TypingIndicatorView_dotAnimationDuration, defaultAnimationDuration)
                @SuppressLint("ResourceType") val backgroundColor = a.getColor(ResourceIds.TypingIndicatorView_backgroundColor, backgroundColor)
                @SuppressLint("ResourceType") val animateFrequency = a.getInteger(ResourceIds.TypingIndicatorView_animateFrequency, Math.max(dotAnimationDuration, minAnimateFrequency))
                this.animateFrequency = animateFrequency
            } finally {
                a.recycle()
            }
        }
    }

    fun startAnimation() {
        // Returns early when already running, so repeated calls never post a second runnable that
        // would double the tick rate.
        if (running) {
            return
        }
        running = true
        handler.post(animationRunnable)
    }

    fun stopAnimation() {
        running = false
        // A null token removes every pending callback and message on this handler, including the
        // queued tick.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Losing window focus stops the loop; regaining it restarts the loop only if the view is
        // visible.
        if (hasWindowFocus) {
            if (visibility == VISIBLE) {
                startAnimation()
            }
        } else {
            stopAnimation()
        }
    }

    companion object {
        private fun runAnimationStep(indicatorView: ChatTypingIndicatorView) {
            indicatorView.animateNextDot()
        }
    }
}
