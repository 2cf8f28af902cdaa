/*
 * A ProgressBar with its own progress drawable that, as an AnimateBarListener, animates to each
 * reported step instead of jumping there.
 */
package com.cysanex.bank.components.progressbar

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.cysanex.bank.common.component.animatebar.AnimateBarListener
import com.cysanex.bank.R

class AnimateBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr), AnimateBarListener {

    init {
        // This runs after the ProgressBar constructor has read the XML attributes, so it replaces
        // any progressDrawable set there.
        applyProgressDrawable()
    }

    private fun applyProgressDrawable() {
        progressDrawable =
            ContextCompat.getDrawable(
                this.context,
                R.drawable.animate_progress_bar
            )
    }

    override fun onProgress(step: Int) {
        // The progress property is animated from its current value to step over 300 ms, easing in
        // and out; for example, 20 to 60 sweeps through every value in between, and ProgressBar
        // clamps values to its range.
        ObjectAnimator.ofInt(this, "progress", this.progress, step).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }.start()
    }
}
