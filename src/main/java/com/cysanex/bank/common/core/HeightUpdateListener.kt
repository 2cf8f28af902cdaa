package com.cysanex.bank.common.core

import android.animation.ValueAnimator
import android.view.View

/** Gives [view] the height an Int ValueAnimator is at, frame by frame. */
class HeightUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams = view.layoutParams.apply { height = animation.animatedValue as Int }
    }
}
