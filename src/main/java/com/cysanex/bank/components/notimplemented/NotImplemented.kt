/*
 * Paints the whole visible area with a repeating bitmap tile, built once during construction from
 * a fixed drawable resource. buildTile creates the tiled BitmapDrawable. On each draw, onDraw
 * stretches that drawable's bounds over the canvas clip, reusing one Rect.
 */
package com.cysanex.bank.components.notimplemented

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import com.cysanex.bank.common.ext.getDrawableCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * A view that fills its area with a tiled drawable.
 */
class NotImplemented : View {
    lateinit var bitmapDrawable: BitmapDrawable
    private lateinit var rec: Rect

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        buildTile()
    }

    /**
     * Generates a Bitmap tile drawable to create a tile background
     */
    private fun buildTile() {
        // At construction the view is not laid out yet, so this rectangle is only a placeholder;
        // onDraw overwrites rec before it is used.
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom

        rec = Rect(0, 0, contentWidth, contentHeight)

        val drawable = context.getDrawableCompat(getDrawable())
        // A drawable with no intrinsic size reports -1, so coerceAtLeast keeps the bitmap at least
        // 1x1.
        val bitmap = drawable?.toBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1)
        )
        bitmapDrawable = BitmapDrawable(resources, bitmap).apply {
            setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        with(bitmapDrawable) {
            // Filling rec from the clip bounds makes the tile cover the whole visible region,
            // padding included.
            canvas.getClipBounds(rec)
            setBounds(rec)
            draw(canvas)
        }
    }

    /**
     * The tile source is the transparent system color.
     */
    private fun getDrawable(): Int = android.R.color.transparent
}
