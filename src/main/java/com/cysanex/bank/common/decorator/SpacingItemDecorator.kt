/*
 * Sets the offsets RecyclerView adds around each child: the leading edge along the list's axis
 * gets the gap except at adapter position 0, and both cross-axis edges get the side margin.
 */
package com.cysanex.bank.common.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [SpacingConfig.verticalSpacing] between the items of a list (none before the first) and
 * [SpacingConfig.sideMargins] on both sides of each item, across the list's [orientation].
 */
class SpacingItemDecorator(
    private val spacingConfig: SpacingConfig,
    private val orientation: Orientation = Orientation.VERTICAL
) : RecyclerView.ItemDecoration() {

    data class SpacingConfig(
        val verticalSpacing: Int = 0,
        val sideMargins: Int = 0
    )

    enum class Orientation {
        VERTICAL,
        HORIZONTAL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view with no adapter position gives -1, so it still gets the gap.
        val isFirst = parent.getChildAdapterPosition(view) == 0
        // With verticalSpacing 16 and sideMargins 8 in a vertical list, item 0 gets top 0 and item
        // 1 gets top 16, each with left and right 8.
        val spacing = if (isFirst) 0 else spacingConfig.verticalSpacing
        when (orientation) {
            Orientation.VERTICAL -> {
                outRect.top = spacing
                outRect.left = spacingConfig.sideMargins
                outRect.right = spacingConfig.sideMargins
            }
            Orientation.HORIZONTAL -> {
                outRect.left = spacing
                outRect.top = spacingConfig.sideMargins
                outRect.bottom = spacingConfig.sideMargins
            }
        }
    }
}
