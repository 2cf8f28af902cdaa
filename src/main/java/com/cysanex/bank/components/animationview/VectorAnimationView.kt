/*
 * Wraps a Lottie animation view in a FrameLayout whose XML attributes set autoplay, looping and
 * the animation file. The layout is inflated and the inner view looked up in init, so that lookup
 * must finish before any other method touches the lateinit view. Playback starts on attachment to
 * a window if autoPlay holds, and can also be triggered by hand.
 */
package com.cysanex.bank.components.animationview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.cysanex.bank.common.ext.inflateLayout
import com.cysanex.bank.components.ComponentIds
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.LayoutIds

class VectorAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var lottieAnimationView: LottieAnimationView

    private var autoPlay: Boolean = true
    private var loop: Boolean = false

    init {
        inflateLayout(LayoutIds.view_vector_animation)
        setupAnimation(attrs)
    }

    private fun setupAnimation(attrs: AttributeSet?) {
        lottieAnimationView = findViewById(ComponentIds.animationLottie)

        // Without attributes the defaults stand: autoplay on, no looping, and no file set.
        attrs?.let {
            context.theme.obtainStyledAttributes(
                attrs,
                ComponentStyleables.VectorAnimationView,
                0,
                0
            ).apply {
                try {
                    autoPlay = getBoolean(ComponentStyleables.VectorAnimationView_autoPlay, true)
                    loop = getBoolean(ComponentStyleables.VectorAnimationView_lottie_loop, false)
                    getString(ComponentStyleables.VectorAnimationView_lottie_fileName)?.let { fileName ->
                        lottieAnimationView.setAnimation(fileName)
                    }
                } finally {
                    // The typed array is recycled in finally so it is released even if reading an
                    // attribute throws.
                    recycle()
                }
            }
        }


        // Looping is applied only after the attributes are read; otherwise the Lottie view keeps
        // its own repeat count.
        if (loop) {
            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        }
    }

    fun playAnimation() {
        lottieAnimationView.playAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if(autoPlay) {
            playAnimation()
        }
    }

    fun setAnimation(fileName: String) {
        lottieAnimationView.setAnimation(fileName)
    }
}
