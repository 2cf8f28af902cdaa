/*
 * Applies a pair of enter and exit animation resources to an activity through
 * overridePendingTransition. overrideTransition branches on the transition type, and
 * overrideSlideTransition branches again on direction, so every path ends in exactly one in/out
 * pair from AnimRes. overridePendingTransition only affects the transition of the next
 * startActivity or finish, so these functions must be called right after one of those calls.
 */
package com.cysanex.bank.common.ext

import android.app.Activity
import com.cysanex.bank.common.AnimRes
import com.cysanex.bank.common.model.TransitionDirection
import com.cysanex.bank.common.model.TransitionType

/**
 * If no direction is given, a slide goes left; the direction is ignored for FADE and NONE.
 */
fun Activity.overrideTransition(type: TransitionType, direction: TransitionDirection = TransitionDirection.LEFT) {
    when (type) {
        TransitionType.SLIDE -> this.overrideSlideTransition(direction)
        TransitionType.FADE -> this.overrideFadeTransition()
        // NONE overrides nothing, so the system's default animation still plays.
        TransitionType.NONE -> Unit
    }
}

fun Activity.overrideSlideTransition(direction: TransitionDirection) {
    when (direction) {
        TransitionDirection.UP -> this.overrideSlideUpTransition()
        TransitionDirection.DOWN -> this.overrideSlideDownTransition()
        TransitionDirection.LEFT -> this.overrideSlideLeftTransition()
        TransitionDirection.RIGHT -> this.overrideSlideRightTransition()
    }
}

fun Activity.overrideFadeTransition() {
    this.overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out)
}

fun Activity.overrideSlideUpTransition() {
    this.overridePendingTransition(AnimRes.slide_in_up, AnimRes.slide_out_up)
}

fun Activity.overrideSlideLeftTransition() {
    this.overridePendingTransition(AnimRes.slide_in_left, AnimRes.slide_out_left)
}

fun Activity.overrideSlideDownTransition() {
    this.overridePendingTransition(AnimRes.slide_in_down, AnimRes.slide_out_down)
}

fun Activity.overrideSlideRightTransition() {
    this.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_right)
}
