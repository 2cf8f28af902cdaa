/*
 * No-op implementation of all four AnimatorListener callbacks; it is open so subclasses override
 * only the events they need.
 */
package com.cysanex.bank.common.core.animation

import android.animation.Animator

open class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
