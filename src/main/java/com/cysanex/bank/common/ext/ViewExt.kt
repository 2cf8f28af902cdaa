/*
 * View helpers for touch area, text, keyboard and inflation. The main one grows a small view's
 * touch target through a TouchDelegate on its parent once layout has run.
 */
package com.cysanex.bank.common.ext

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.cysanex.bank.common.AppResourceIds

fun View.expandClickableArea(
    minDimension: Float = context.getDimensionRes(AppResourceIds.min_clickable_dimension_area)
): Boolean = this.post {
    val minDimensionRequired = minDimension.toInt()
    // This is the shortfall below the minimum, or 0 when the side is already large enough.
    fun missing(dimension: Int): Int = minDimensionRequired -
            minOf(dimension, minDimensionRequired)

    val area = Rect()
    getHitRect(area)

    val missingHeight = missing(area.height())
    if (missingHeight > 0) {
        // Half the shortfall is added to each side. With a minimum of 48 and a height of 30, top
        // moves up 9 and bottom down 9. An odd shortfall loses one pixel to integer division.
        area.top -= (missingHeight / 2)
        area.bottom += (missingHeight / 2)
    }

    val missingWidth = missing(area.width())
    if (missingWidth > 0) {
        area.right += (missingWidth / 2)
        area.left -= (missingWidth / 2)
    }

    // A parent holds one touch delegate, so the last view expanded under a parent replaces any
    // earlier one.
    if (parent is View) {
        (parent as View).touchDelegate = TouchDelegate(area, this)
    }
}


fun TextView.setTextResource(@StringRes textResId: Int) =
    setText(context.getString(textResId))

fun EditText.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The token ties the request to this field's window. Flags 0 hide the keyboard however it was
    // shown.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.clearText() {
    setText("")
}

/**
 * When attachToRoot is true, LayoutInflater returns this ViewGroup rather than the inflated child.
 */
fun ViewGroup.inflateLayout(@LayoutRes layoutId: Int, attachToRoot: Boolean = true): View {
    return LayoutInflater.from(this.context).inflate(layoutId, this, attachToRoot)
}
