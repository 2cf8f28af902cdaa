/*
 * Returns the adapter position of the view this SnapHelper would snap to. It gives
 * RecyclerView.NO_POSITION when the RecyclerView has no layout manager or no snap view.
 */
package com.cysanex.bank.cardmanagement.carousel

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun SnapHelper.findSnapPosition(rv: RecyclerView): Int {
    val layoutManager = rv.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
