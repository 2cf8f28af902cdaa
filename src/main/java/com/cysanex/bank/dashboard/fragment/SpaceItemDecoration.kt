/*
 * Adds spaceHeight below every item and above the first one, plus left and right margins unless
 * isJustTop is set. For example, with 16 the first row gets 16 above and below, and later rows get
 * 16 below only, so the gaps between rows stay 16.
 */
package com.cysanex.bank.dashboard.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpaceItemDecoration(
    private val spaceHeight: Int,
    private val isJustTop: Boolean = false
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A removed view reports NO_POSITION (-1) here, so it never receives the top space.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spaceHeight
        }
        if (!isJustTop) {
            outRect.left = spaceHeight
            outRect.right = spaceHeight
        }
        outRect.bottom = spaceHeight
    }
}
