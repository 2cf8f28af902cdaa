/*
 * Helpers that run a lambda when an animation starts or ends, using listener adapters that
 * override a single callback. For an Animator the listener is added alongside any others; on a
 * ViewPropertyAnimator it replaces the one listener slot, so the start and end helpers override
 * each other.
 */
package com.cysanex.bank.common.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator

/**
 * Returns the same Animator so a start() call can be chained after it.
 */
fun Animator.onAnimatorEnd(body: () -> Unit): Animator {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            body()
        }
    })
    return this
}

fun ViewPropertyAnimator.onViewAnimatorEnd(body: () -> Unit) {
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            body()
        }
    })
}

fun ViewPropertyAnimator.onViewAnimatorStart(body: () -> Unit) {
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            body()
        }
    })
}
