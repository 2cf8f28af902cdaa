/*
 * A FrameLayout that inflates a Lottie animation and reads two boolean layout attributes while it
 * is built. playOnAttach starts playback whenever the view is attached to a window. repeatEnabled
 * sets endless looping.
 */
package com.cysanex.bank.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.cysanex.bank.R
import com.cysanex.bank.Styleables

class VectorAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var playOnAttach = true
    var repeatEnabled = false

    lateinit var lottieAnimationView: LottieAnimationView

    init {
        inflate(context, R.layout.animation_loading, this)
        setupAnimation(attrs)
    }

    private fun setupAnimation(attrs: AttributeSet?) {
        lottieAnimationView = findViewById(R.id.animationLottie)
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(attrs, Styleables.VectorAnimationView, 0, 0)
            typedArray?.let {
                try {
                    // Index 0 of the styleable array is read as playOnAttach and index 2 as
                    // repeatEnabled, with defaults true and false when unset.
                    playOnAttach = it.getBoolean(0, true)
                    repeatEnabled = it.getBoolean(2, false)
                } finally {
                    it.recycle()
                }
            }
        }
        // This check runs only once, during construction, so changing repeatEnabled later does not
        // change the loop count.
        if (repeatEnabled) {
            // A repeat count of -1 makes Lottie repeat forever.
            lottieAnimationView.repeatCount = -1
        }
    }

    fun playAnimation() {
        lottieAnimationView.playAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Playback restarts every time the view is attached again, for example after it is removed
        // and added back.
        if (playOnAttach) playAnimation()
    }
}
