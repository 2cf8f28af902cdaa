/*
 * Serves as the content view for CBSnackBar: it inflates its inner layout into itself and
 * implements ContentViewCallback with empty content animations, so the content itself is never
 * animated.
 */
package com.galneria.ui.components.snackbar

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galneria.ui.LayoutRes
import com.google.android.material.snackbar.ContentViewCallback

class CBSnackBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    init {
        inflate(context, LayoutRes.view_cb_snackbar_content, this)
        clipToPadding = false
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        // NO-OP
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        // NO-OP
    }
}
