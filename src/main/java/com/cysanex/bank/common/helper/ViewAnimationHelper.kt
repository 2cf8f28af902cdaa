package com.cysanex.bank.common.helper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cysanex.bank.common.core.animation.createHeightAnimator

/**
 * Unfolds and folds a block of text (or any view) by animating its height.
 */
object ViewAnimationHelper {

    /** Duration of a fold or unfold: the platform's medium animation time. */
    private fun duration(context: Context): Long =
        context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

    /** Height animators currently running, by the view they resize. */
    private val running = java.util.WeakHashMap<View, android.animation.Animator>()

    private fun track(view: View, animator: android.animation.Animator): android.animation.Animator {
        running[view] = animator
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                if (running[view] === animation) running.remove(view)
            }
        })
        return animator
    }

    /** Grows [view] from no height to its full height, then lets it follow its content. */
    @JvmStatic
    fun expand(context: Context, view: View) {
        val parentWidth = (view.parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0) {
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        track(view, createHeightAnimator(view, 0, view.measuredHeight, duration(context)).apply {
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) = wrapContent(view)
            })
        }).start()
    }

    /** Shrinks [view] from its height to none. */
    @JvmStatic
    fun collapse(context: Context, view: View) {
        track(view, createHeightAnimator(view, view.height, 0, duration(context))).start()
    }

    /** Stops any fold or unfold and gives [view] back the height of its content. */
    @JvmStatic
    fun reset(context: Context, view: View) {
        running.remove(view)?.cancel()
        view.clearAnimation()
        wrapContent(view)
    }

    private fun wrapContent(view: View) {
        view.layoutParams = view.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }
}
