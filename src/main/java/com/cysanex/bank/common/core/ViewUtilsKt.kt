/*
 * Holds small helpers for views and resources: dividers, dp conversion, compound drawables, HTML
 * text, inflation and measuring. getDrawable and getStringWithArgs resolve resources through the
 * application context, so they need no View, and getDrawable passes no theme.
 */
@file:JvmName("ViewUtilsKt")

package com.cysanex.bank.common.core

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.CarrefourBankApplication

/**
 * A missing drawable gives a decoration that draws nothing.
 */
fun RecyclerView.addDivider(@DrawableRes resId: Int) {
    addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(context, resId)))
}

/**
 * Uses the system display metrics, so at density 2.0, 24 dp gives 48 px.
 */
fun dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    )
}

/**
 * Puts the drawable in the right-hand slot and clears the other three. Square bounds are set
 * explicitly because setCompoundDrawables draws with the bounds it is given.
 */
fun TextView.setDrawableEnd(resId: Int, drawableSize: Float) {
    val drawableSizeValue = dpToPx(drawableSize).toInt()
    this.setCompoundDrawables(
        null, null, getDrawable(resId)?.apply {
            setBounds(
                0,
                0,
                drawableSizeValue,
                drawableSizeValue
            )
        },
        null
    )
}

fun getDrawable(resId: Int): Drawable? {
    return ResourcesCompat.getDrawable(CarrefourBankApplication.appContext.resources, resId, null)
}

fun getStringWithArgs(@StringRes resId: Int, vararg formatArgs: Any?): String {
    return CarrefourBankApplication.appContext.getString(resId, *formatArgs)
}

@Suppress("DEPRECATION")
fun TextView.setHtmlText(@StringRes resId: Int) {
    text = Html.fromHtml(context.getString(resId))
}

@Suppress("DEPRECATION")
fun TextView.setHtmlTextWithArg(@StringRes resId: Int, value: String) {
    text = Html.fromHtml(context.getString(resId, value))
}

fun ViewGroup.inflateLayout(@LayoutRes layout: Int, attachToRoot: Boolean = true) {
    val inflater = LayoutInflater.from(context)
    inflater.inflate(layout, this, attachToRoot)
}

/**
 * Measures at exactly the parent's current width with unbounded height, which gives the height the
 * view wants at that width. The parent must be a View.
 */
fun View.measureHeight(): Int {
    val widthSpec = View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(widthSpec, heightSpec)
    return measuredHeight
}

fun View.setElevationCompat(elevation: Float) {
    // Below API 21 the call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this.elevation = elevation
    }
}
