package com.cysanex.bank.common.core

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Implementation of [RecyclerView.ItemDecoration] that draws a divider below each element of a RecyclerView
 * except the last one.
 *
 *
 * Nothing is drawn when no [Drawable] is given.
 */
class DividerItemDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        if (divider == null) {
            return
        }

        // Draw the dividers between the items.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // childCount - 1 skips the last attached child, so nothing is drawn with zero or one
        // child.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts below the child's bottom margin and is intrinsicHeight tall. No
            // item offset is reserved for it.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
