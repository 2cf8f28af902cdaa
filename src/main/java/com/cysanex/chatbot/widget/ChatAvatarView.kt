/*
 * Tracks the view's size and keeps a square region centred in it, the largest that fits, together
 * with half its side as a radius, recomputed on every resize.
 */
package com.cysanex.chatbot.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ChatAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var viewWidth = 0
    private var viewHeight = 0
    private var radius = 0f
    private val bounds = RectF()
    private fun updateBounds() {
        radius = Math.min(viewWidth, viewHeight) / 2f
        // The square is centred on the view's midpoint with side 2 * radius; for a 200 x 100 view,
        // radius 50 gives bounds from (50, 0) to (150, 100).
        bounds[viewWidth / 2f - radius, viewHeight / 2f - radius, viewWidth / 2f + radius] = viewHeight / 2f + radius
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        updateBounds()
    }

    init {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        } else {
            PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
    }
}
