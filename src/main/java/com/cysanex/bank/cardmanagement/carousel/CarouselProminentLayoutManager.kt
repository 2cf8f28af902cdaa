/*
 * A horizontal LinearLayoutManager that rescales its visible children after every completed layout
 * and every horizontal scroll, so the child nearest the center is drawn largest. updateItemScales
 * reads each child's left and right edges and writes only scaleX, scaleY and translationX. These
 * are drawing properties that do not move the layout edges, so repeated calls start from the same
 * positions rather than compounding.
 */
package com.cysanex.bank.cardmanagement.carousel

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CarouselProminentLayoutManager(
    context: Context,
    private val minScaleDistance: Float = 1.5f,
    private val scaleDownBy: Float = 0.5f,
) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateItemScales()
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?,
    ): Int {
        val scrollHorizontallyBy = super.scrollHorizontallyBy(dx, recycler, state)

        if (orientation == HORIZONTAL) {
            updateItemScales()
        }

        return scrollHorizontallyBy
    }

    // Shrinks each child by its distance from the center and shifts it so the scaled items stay next to each other.
    fun updateItemScales() {
        val parentMidpoint = width / 2f
        // With the defaults and a width of 1000, the midpoint is 500 and this is 750. A child 375
        // away gets scale 1 - 0.5 * 0.5 = 0.75, and any child 750 or more away stays at the floor
        // of 0.5.
        val scaleDownDistance = minScaleDistance * parentMidpoint
        var initialXDelta = 0f

        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue

            val childMidpoint = (child.left + child.right) / 2f
            val distanceFromCenter = abs(childMidpoint - parentMidpoint)

            val scale = 1 - scaleDownBy * (distanceFromCenter / scaleDownDistance).coerceAtMost(1f)
            child.scaleX = scale
            child.scaleY = scale

            // Children right of center get -1 and are pulled left, while children at or left of
            // center get +1 and are pulled right.
            val direction = if (childMidpoint > parentMidpoint) -1 else +1

            // This is half the width lost to scaling. For a child 400 wide at scale 0.75 right of
            // center it is 400 * -1 * 0.25 / 2 = -50.
            val initialX = child.width * direction * (1 - scale) / 2f
            child.translationX = initialXDelta + initialX
            // A positive shift pushes the previous child right by twice the shift. A negative
            // shift is carried into the next child's translation instead.
            if (initialX > 0 && i >= 1) {
                val previousChild = getChildAt(i - 1)!!
                previousChild.translationX = previousChild.translationX + 2 * initialX
                initialXDelta = 0f
            } else if (initialX < 0) {
                initialXDelta = 2 * initialX
            } else {
                initialXDelta = 0F
            }
        }
    }
}
