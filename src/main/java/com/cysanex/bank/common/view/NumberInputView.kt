/*
 * Displays one cell of a digit entry: setting text to a single character slides the digit
 * container up into place, and clearing it slides it down and fades it out. The current visibility
 * mode decides whether the cell ends up showing the digit or a dot, and observe lets a
 * ModeObservable push mode changes in through onModeChanged. Each constructor runs initView, which
 * inflates the layout before any lookup by id. The three animator fields hold running animations
 * so a new one cancels the old one on the same views.
 */
package com.cysanex.bank.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.core.inflateLayout

class NumberInputView : ConstraintLayout, ModeListener {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Read when a slide-in finishes and by resetState to choose whether the digit or the dot
     * starts out visible.
     */
    var mode: CustomPasswordInputView.VisibilityMode = CustomPasswordInputView.VisibilityMode.HIDDEN

    /**
     * Holds the slide of the digit container; the end action clears it, while digitAnimator and
     * dotAnimator hold the separate 200 ms alpha fades.
     */
    var pendingAnimator: ViewPropertyAnimator? = null
    var digitAnimator: ViewPropertyAnimator? = null
    var dotAnimator: ViewPropertyAnimator? = null

    private fun initView() {
        inflateLayout(R.layout.view_custom_number_input)
        hideBottomLine()
        resetState()
    }

    var text: String
        get() = findViewById<TextView>(ViewIds.digitText).text.toString()
        set(value) {
            // "ab" throws IllegalArgumentException, and an empty string clears the cell instead of
            // showing it.
            if (value.length > 1) throw IllegalArgumentException("Only one char accepted")
            if (value != "") showDigitText(value)
            else clearDigit()
        }

    private fun showDigitText(text: String) {
        findViewById<TextView>(ViewIds.digitText).text = text
        // In HIDDEN mode the digit shows during the 300 ms slide and then fades into a dot; in
        // other modes it stays as it is.
        animateDigitIn {
            if (mode == CustomPasswordInputView.VisibilityMode.HIDDEN) fadeToDot()
        }
    }

    fun clearDigit() {
        findViewById<TextView>(ViewIds.digitText).text = ""
        animateDigitOut()
    }

    private fun animateDigitIn(onAnimationEnd: () -> Unit): ViewPropertyAnimator {
        // Puts the container at alpha 0 and 100 pixels lower, so each entry starts from the same
        // place even if an earlier slide was interrupted.
        resetState()
        // ViewPropertyAnimator runs an end action only when the animation finishes normally, so a
        // cancelled slide-in never triggers its fade to a dot.
        pendingAnimator?.cancel()
        return findViewById<ConstraintLayout>(ViewIds.passwordDigit).animate().apply {
            alpha(1f)
            interpolator = OvershootInterpolator(2.5f)
            translationY(0f)
            duration = 300
            withEndAction {
                onAnimationEnd()
                pendingAnimator = null
            }
            start()
            pendingAnimator = this
        }
    }

    private fun animateDigitOut(onAnimationEnd: () -> Unit = {}): ViewPropertyAnimator {
        pendingAnimator?.cancel()
        return findViewById<ConstraintLayout>(ViewIds.passwordDigit).animate().apply {
            alpha(0f)
            // Moves the container down by its own height while it fades, over 500 ms.
            translationY(height.toFloat())
            duration = 500
            withEndAction {
                onAnimationEnd()
                pendingAnimator = null
            }
            start()
            pendingAnimator = this
        }
    }

    private fun fadeToDigit() {
        digitAnimator?.cancel()
        digitAnimator = findViewById<TextView>(ViewIds.digitText).animateAlpha(1f)
        dotAnimator?.cancel()
        dotAnimator = findViewById<ImageView>(ViewIds.dotView).animateAlpha(0f)
    }

    private fun fadeToDot() {
        digitAnimator?.cancel()
        digitAnimator = findViewById<TextView>(ViewIds.digitText).animateAlpha(0f)
        dotAnimator?.cancel()
        dotAnimator = findViewById<ImageView>(ViewIds.dotView).animateAlpha(1f)
    }

    fun showDot() {
        fadeToDot()
    }

    fun showDigitMode() {
        fadeToDigit()
    }

    fun showBottomLine() {
        // Switches the bottom line drawable's level between 1 here and 0 in hideBottomLine; what
        // each level shows is set by the drawable resource.
        findViewById<ImageView>(ViewIds.bottomLine).setImageLevel(1)
    }

    fun hideBottomLine() {
        findViewById<ImageView>(ViewIds.bottomLine).setImageLevel(0)
    }

    fun observe(observable: ModeObservable) {
        observable.addListener(this)
    }

    override fun onModeChanged(oldMode: CustomPasswordInputView.VisibilityMode,
                               newMode: CustomPasswordInputView.VisibilityMode
    ) {
        mode = newMode
        // Every mode except VISIBLE, including HIDDEN and MASKED, falls back to the dot.
        when (newMode) {
            CustomPasswordInputView.VisibilityMode.VISIBLE -> showDigitMode()
            else -> showDot()
        }
    }

    private fun resetState() {
        digitAnimator?.cancel()
        dotAnimator?.cancel()
        // Only MASKED starts with the dot showing; HIDDEN starts with the digit showing and fades
        // to the dot after the slide-in.
        when (mode) {
            CustomPasswordInputView.VisibilityMode.MASKED -> {
                findViewById<TextView>(ViewIds.digitText).alpha = 0f
                findViewById<ImageView>(ViewIds.dotView).alpha = 1f
            }
            else -> {
                findViewById<TextView>(ViewIds.digitText).alpha = 1f
                findViewById<ImageView>(ViewIds.dotView).alpha = 0f
            }
        }
        findViewById<ConstraintLayout>(ViewIds.passwordDigit).alpha = 0f
        findViewById<ConstraintLayout>(ViewIds.passwordDigit).translationY = 100f
    }

    /**
     * ViewPropertyAnimator starts on its own at the next frame, so callers only keep the result in
     * order to cancel it.
     */
    private fun View.animateAlpha(alpha: Float): ViewPropertyAnimator {
        return this.animate()
            .setDuration(200)
            .alpha(alpha)
    }
}
