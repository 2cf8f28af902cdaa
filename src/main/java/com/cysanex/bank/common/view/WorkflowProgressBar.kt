/*
 * A ProgressBar that sets its own progress drawable in every constructor and can animate progress
 * changes. setProgressAnimated tweens from the current value to the target value.
 */
package com.cysanex.bank.common.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.cysanex.bank.R

class WorkflowProgressBar : ProgressBar {
    constructor(context: Context) : super(context) {
        applyProgressDrawable()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyProgressDrawable()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyProgressDrawable()
    }

    fun setProgressAnimated(progress: Int) {
        // ObjectAnimator calls setProgress for each frame, so a change from 20 to 80 moves through
        // the values between them over 300 ms, easing in and out.
        ObjectAnimator.ofInt(this, "progress", this.progress, progress).run {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    fun applyProgressDrawable() {
        // This replaces any progress drawable set through XML attributes, because it runs after
        // the superclass constructor.
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.workflow_progress_bar)
    }

}
