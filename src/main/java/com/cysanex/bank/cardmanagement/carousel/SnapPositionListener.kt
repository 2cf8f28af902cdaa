/*
 * A scroll listener that looks up the snap position on every onScrolled call and invokes the
 * callback only when that position differs from the last one reported. Continuous scrolling over
 * one item therefore triggers the callback once.
 */
package com.cysanex.bank.cardmanagement.carousel

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapPositionListener(
    private val snapHelper: SnapHelper,
    private val positionChanged: (Int) -> Unit,
) : RecyclerView.OnScrollListener() {
    /**
     * The value -1 equals RecyclerView.NO_POSITION, so an initial "no snap view" result is not
     * reported.
     */
    private var snappedPosition: Int = -1

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        dispatchPositionChange(recyclerView)
    }

    /**
     * Can be called directly to report the current position without waiting for a scroll event.
     */
    fun dispatchPositionChange(recyclerView: RecyclerView) {
        val position = snapHelper.findSnapPosition(recyclerView)
        if (snappedPosition != position) {
            snappedPosition = position
            positionChanged(position)
        }
    }
}
