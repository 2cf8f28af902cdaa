/*
 * A ScrollView that pins a chosen descendant to its top once scrolled past it, and fades a second
 * view as the sticky view approaches. readAttributes stores the view ids and the fade bias.
 * onLayout finds the views and computes pixel thresholds, and each scroll runs updateStickyView
 * and then updateFadingView. Fading runs only when a sticky view is found, and the context-only
 * constructor reads no attributes.
 */
package com.cysanex.bank.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.common.core.setElevationCompat

class PassWinScrollView : ScrollView {

    private var stickyView: View? = null
    private var fadingView: View? = null

    private var stickyViewId: Int = 0
    private var fadingViewId: Int = 0
    private var fadingStartBias: Float = 0f

    private var fadeOffset: Float = 0f
    private var stickyThreshold: Float = 0f
    private var fadingStart: Float = 0f
    private var fadingEnd: Float = 0f

    private val noId: Int = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs)
    }

    /**
     * Offsets the view by the distance scrolled past its top, so it stays at the top edge. For
     * example, threshold 400 and scrollY 550 give a translation of 150.
     */
    private fun updateStickyView(scrollY: Int) {
        stickyView?.let {
            if (scrollY > stickyThreshold) {
                it.translationY = scrollY - stickyThreshold
                it.setElevationCompat(1f)
            } else {
                it.translationY = 0f
                it.setElevationCompat(0f)
            }
            updateFadingView(scrollY)
        }
    }

    private fun validateFadingStartBias() {
        if (fadingStartBias !in 0f..1f) {
            throw IllegalArgumentException("FadingStartBias must be included in 0..1 range")
        }
    }

    /**
     * Inside the window, alpha falls linearly and the view moves at a third of the scroll speed.
     * Start 100, end 400 and scrollY 250 give alpha 0.5 and translation 50. Outside the window,
     * including past its end, everything resets.
     */
    private fun updateFadingView(scrollY: Int) {
        fadingView?.let {
            if (scrollY <= fadingStart || scrollY >= fadingEnd) {
                it.alpha = 1f
                it.translationY = 0f
                it.setElevationCompat(0f)
            } else {
                it.alpha = (fadingEnd - scrollY) / (fadingEnd - fadingStart)
                it.translationY = (scrollY - fadingStart) / 3
                it.setElevationCompat(-1f)
            }
        }
    }

    /**
     * Adds tops up the parent chain until a direct child of this scroll view. The view must sit
     * inside one, or the cast fails at a non-View parent.
     */
    private fun getAbsoluteTop(view: View): Float {
        return if (view.parent is PassWinScrollView) view.top.toFloat()
        else view.top + getAbsoluteTop(view.parent as View)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs, Styleables.PassWinScrollView, 0, 0
        ).apply {
            try {
                stickyViewId = getResourceId(R.styleable.PassWinScrollView_passWinStickyView, noId)
                fadingViewId = getResourceId(R.styleable.PassWinScrollView_passWinFadingView, noId)
                fadingStartBias = getFloat(R.styleable.PassWinScrollView_passWinFadingStartBias, 0.35f)
            } finally {
                recycle()
            }
        }
        // A bias outside 0..1 throws while the view is inflated.
        validateFadingStartBias()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Initialize views
        stickyView = findViewById(stickyViewId.takeIf { it != noId } ?: return)
        stickyView?.let { sticky ->
            fadingView = fadingViewId.takeIf { it != noId }?.let { findViewById<View>(it) }

            // Configure fading animation
            stickyThreshold = getAbsoluteTop(sticky)
            // The fade starts a bias-sized share of the screen height above the sticky view. With
            // a 2000 px screen, bias 0.35 and a threshold of 900, fading runs from 200 to 900.
            fadeOffset = context.resources.displayMetrics.heightPixels * (fadingStartBias)
            fadingStart = stickyThreshold - fadeOffset
            fadingEnd = stickyThreshold
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // t is the new vertical scroll offset, used as scrollY for both effects.
        updateStickyView(t)
        super.onScrollChanged(l, t, oldl, oldt)
    }
}
