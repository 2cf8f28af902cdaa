/*
 * Turns fling gestures on a view into four swipe callbacks: onTouch passes each event to a
 * GestureDetector, whose inner listener compares horizontal and vertical travel and calls the
 * matching callback. The callbacks default to no-ops and are read at fling time, so they can be
 * reassigned after construction.
 */
package com.cysanex.bank.common.component.touch

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class SwipeTouchListener(ctx: Context): View.OnTouchListener {
    var onSwipeLeft: () -> Unit = {}
    var onSwipeDown: () -> Unit = {}
    var onSwipeUp: () -> Unit = {}
    val gestureDetector = GestureDetector(ctx, GestureListener())
    var onSwipeRight: () -> Unit = {}
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }
    private inner class GestureListener: GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            return  e.action == MotionEvent.ACTION_MOVE
        }
        // Returns true only when a swipe callback was fired.
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            var result = false
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // The larger axis wins, and equal travel goes to the vertical branch. For example,
                // diffX 150, diffY 40 and velocityX 300 pass both thresholds of 100 and call
                // onSwipeRight.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        result = true
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeDown()
                    } else {
                        onSwipeUp()
                    }
                    result = true
                }
            } catch (exception: Exception) {
                // If a callback throws, result is still false, so the fling is reported as
                // unhandled.
                exception.printStackTrace()
            }
            return result
        }
    }
    companion object {
        /**
         * Distance and speed must strictly exceed these values, so exactly 100 is ignored.
         */
        const val SWIPE_THRESHOLD = 100
        const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
