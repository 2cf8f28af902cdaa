/*
 * Kotlin extensions that attach single-event listeners to Animator and ViewPropertyAnimator, and
 * build a ValueAnimator that drives a view's height. Each listener helper wraps the lambda in an
 * AnimatorListenerAdapter that overrides only the targeted callbacks, so all other events are
 * ignored. createHeightAnimator registers an update listener that passes each frame's value to
 * applyAnimatedHeight, which writes it into the view's layout params.
 */
package com.cysanex.bank.common.core.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewPropertyAnimator

/**
 * allow to add the onAnimationStart listener to animations
 */
inline fun Animator.addStartListener(crossinline body: AnimatorListenerAdapter.() -> Unit) {
    this.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            // Inside the anonymous object, this is the adapter itself, so body runs with the
            // listener as its receiver, not the Animator.
            this.apply {
                body()
            }
        }
    })
}

/**
 * allow to add the onAnimationCancel listener to animations
 */
inline fun Animator.addCancelListener(crossinline body: AnimatorListenerAdapter.() -> Unit) {
    this.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            this.apply {
                body()
            }
        }
    })
}

/**
 * allow to add the onAnimationEnd listener to animations
 */
inline fun Animator.addEndListener(crossinline body: AnimatorListenerAdapter.() -> Unit): Animator {
    // Unlike the start and cancel helpers, this returns the Animator, so calls can be chained,
    // e.g. addEndListener { }.start().
    addListener(object : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            this.apply {
                body()
            }
        }

    })
    return this
}

/**
 * allow to add the onAnimationCancel and onAnimationEnd listener to view property animations
 */
inline fun ViewPropertyAnimator.addCancelAndEndListener(
    crossinline body: AnimatorListenerAdapter.() -> Unit
) {

    // setListener replaces any listener already set on this ViewPropertyAnimator. A cancelled
    // animation also reports an end, so body can run twice in that case.
    this.setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            this.apply {
                body()
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            this.apply {
                body()
            }
        }
    })
}

/**
 * The animator is returned unstarted, so the caller must call start(). For example, 0 to 300 over
 * 250 ms sets heights rising from 0 to 300 px, frame by frame.
 */
fun createHeightAnimator(view: View, fromHeight: Int, toHeight: Int, duration: Long): ValueAnimator {
    val anim = ValueAnimator.ofInt(fromHeight, toHeight)
    anim.setDuration(duration)
    anim.addUpdateListener { applyAnimatedHeight(view, it) }
    return anim
}

/**
 * apply the value of the animation to the view height
 */
private fun applyAnimatedHeight(view: View, anim: ValueAnimator) {
    val layoutParams = view.layoutParams
    // The cast holds because ofInt produces Int values; view.layoutParams must already be set,
    // otherwise setting height throws.
    layoutParams.height = anim.animatedValue as Int
    view.layoutParams = layoutParams
    // Reassigning the params and requesting layout makes the new height take effect on the next
    // layout pass.
    view.requestLayout()
}
