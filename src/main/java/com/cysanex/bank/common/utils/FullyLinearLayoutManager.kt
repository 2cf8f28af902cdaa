package com.cysanex.bank.common.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Handles a fully expanded recycler view (when scrolling is not needed).
 */
class FullyLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)

    constructor(context: Context, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    /**
     * Measures the child at the given adapter position and writes its size plus margins into
     * output[0] (width) and output[1] (height). Exceptions are logged and swallowed, which leaves
     * output unchanged.
     */
    private fun measureItem(recycler: RecyclerView.Recycler, position: Int, widthSpec: Int, heightSpec: Int, output: IntArray) {
        try {
            val view: View = recycler.getViewForPosition(position)
            val params = view.layoutParams as RecyclerView.LayoutParams
            view.measure(
                ViewGroup.getChildMeasureSpec(
                    widthSpec,
                    paddingLeft + paddingRight, params.width
                ),
                ViewGroup.getChildMeasureSpec(
                    heightSpec,
                    paddingTop + paddingBottom, params.height
                )
            )
            // Example: measured width 100 with left and right margins of 8 gives 116.
            val width: Int = view.measuredWidth + params.leftMargin + params.rightMargin
            val height: Int = view.measuredHeight + params.topMargin + params.bottomMargin
            output[0] = width
            output[1] = height
            recycler.recycleView(view)
        }catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        super.onMeasure(recycler, state, widthSpec, heightSpec)
        val output = IntArray(2)
        val limit: Int = state.itemCount
        var totalWidth = 0
        var totalHeight = 0
        // Each pass uses an UNSPECIFIED spec whose size is the loop index, so the child picks its
        // own size.
        for (i in 0 until limit) {
            measureItem(
                recycler,
                i,
                View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                output
            )
            // Sizes add up along the orientation axis; across it, the size from the first pass is
            // kept.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                totalWidth += output[0]
                if (i == 0) {
                    totalHeight = output[1]
                }
            } else {
                totalHeight += output[1]
                if (i == 0) {
                    totalWidth = output[0]
                }
            }
        }
        // Only the summed height is passed on; the width is the size from the width spec.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), totalHeight)
    }
}
