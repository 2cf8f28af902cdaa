/*
 * A single password-entry cell that shows a typed character and then, depending on the display
 * mode, swaps it for a dot. setText sends a character to displayDigit, which slides the digit
 * container in and fades to the dot once the slide ends if the mode is HIDDEN; an empty string
 * slides the container out instead. The mode comes from setMode, or from onModeChanged after
 * attachObserver registers the cell with a PasswordDigitObservable. Three animator fields hold the
 * running animations so each new animation first cancels the previous one on the same view.
 */
package com.cysanex.bank.components.passwordinput

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysanex.bank.common.ext.inflateLayout
import com.cysanex.bank.common.ext.onViewAnimatorEnd
import com.cysanex.bank.R
import com.cysanex.bank.components.passwordinput.PasswordInputView.ViewMode
import kotlinx.android.synthetic.main.view_password_number_input.view.*

class PasswordDigitView : ConstraintLayout, PasswordModeListener {

    // dotAnimator fades dotView, digitAnimator moves the passwordDigit container, and
    // digitTextAnimator fades digitText.
    var dotAnimator: ViewPropertyAnimator? = null
    var digitAnimator: ViewPropertyAnimator? = null
    var digitTextAnimator: ViewPropertyAnimator? = null
    // The mode is read when a slide-in ends, so with this default a digit typed before any mode
    // change turns into a dot.
    private var mode: ViewMode = ViewMode.HIDDEN

    // The mode is stored before fading, so a slide-in still running ends in the new mode; oldMode
    // is ignored.
    override fun onModeChanged(oldMode: ViewMode, newMode: ViewMode) {
        mode = newMode
        when(newMode){
            ViewMode.HIDDEN -> showDot()
            ViewMode.VISIBLE -> showDigit()
            else -> {}
        }
    }

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet):super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int):super(context, attrs, defStyle)

    // Each secondary constructor runs this after its super call, so all three inflate and reset
    // the cell.
    init {
        initViews()
    }

    private fun showDot(){
        animateToDot()
    }

    fun initViews(){
        // The layout must be inflated first, because every later step uses the synthetic child
        // views.
        inflateLayout(R.layout.view_password_number_input)
        deactivateBottomLine()
        resetAnimationState()
    }

    fun setComputedWidth(width: Float) {
    }

    fun attachObserver(observable: PasswordDigitObservable) {
        observable.addListener(this)
    }

    fun displayDigit(char: String) {
        this.digitText.text = char
        // The mode is checked when the slide ends, not when it starts, so switching to VISIBLE
        // within the 300 ms keeps the digit shown.
        animateDigitIn(afterAnimation = {
            if(mode == ViewMode.HIDDEN) {
                animateToDot()
            }
        })
    }

    fun clearDigit() {
        animateDigitOut()
    }

    // Fades the text to 0 and the dot to 1 over 200 ms, each after cancelling the fade still
    // running on that view.
    private fun animateToDot() {
        digitTextAnimator?.cancel()
        digitTextAnimator = digitText.fadeView(0f)
        dotAnimator?.cancel()
        dotAnimator = dotView.fadeView(1f)
    }

    /** Hides the typed digit behind the dot, as HIDDEN mode shows every digit but the last. */
    fun maskDigit() {
        animateToDot()
    }

    // The code uses only drawable levels 1 (active) and 0 (inactive) on bottomLine.
    fun activateBottomLine() {
        this.bottomLine.setImageLevel(1)
    }

    fun deactivateBottomLine() {
        this.bottomLine.setImageLevel(0)
    }

    // Runs before every slide-in, so a digit overwritten mid-animation restarts from the same
    // state: text opaque, dot hidden, container transparent and lowered.
    private fun resetAnimationState() {
        digitTextAnimator?.cancel()
        dotAnimator?.cancel()
        digitText.setAlpha(1f)
        dotView.setAlpha(0f)
        passwordDigit.setAlpha(0f)
        // This is a fixed 100 px, while the slide-out drops by height; with a 150 px tall cell,
        // the container leaves to 150 and the next digit rises from 100 to 0.
        passwordDigit.setTranslationY(100f)
    }

    private fun animateToDigit() {
        digitTextAnimator?.cancel()
        digitTextAnimator = digitText.fadeView(1f)
        dotAnimator?.cancel()
        dotAnimator = dotView.fadeView(0f)
    }

    // Fades and drops by the cell's height over 500 ms; digitText keeps its character, so getText
    // still returns it afterwards.
    fun animateDigitOut(afterAnimation: () -> Unit = {}) : ViewPropertyAnimator {
        digitAnimator?.cancel()
        val animator = passwordDigit
            .animate()
            .alpha(0f)
            .translationY(height.toFloat())
            .setDuration(500)
        animator.onViewAnimatorEnd {
            afterAnimation()
            // The animation is over, so there is nothing left to cancel
            digitAnimator = null
        }
        animator.start()
        // Stored after start so the next slide-in or slide-out can cancel it.
        digitAnimator = animator
        return animator
    }

    fun animateDigitIn(afterAnimation: () -> Unit): ViewPropertyAnimator {
        resetAnimationState()
        digitAnimator?.cancel()
        val animator = passwordDigit
            .animate()
            .alpha(1f)
            .setInterpolator(OvershootInterpolator(2.5f))
            .translationY(0f)
            .setDuration(300)
        animator.onViewAnimatorEnd {
            afterAnimation()
            // The animation is over, so there is nothing left to cancel
            digitAnimator = null
        }
        animator.start()
        digitAnimator = animator
        return animator
    }

    fun View.fadeView(toAlpha: Float):ViewPropertyAnimator {
        // No start() call is needed, because a ViewPropertyAnimator starts on its own.
        return animate()
            .setDuration(200)
            .alpha(toAlpha)
    }

    fun showDigit() {
        animateToDigit()
    }

    // Unlike onModeChanged, this only stores the mode; it takes effect at the end of the next
    // slide-in.
    fun setMode(mode: ViewMode) {
        this.mode = mode
    }

    fun getText(): String = this.digitText.text.toString()

    // "7" slides the digit in, "" slides it out, and "12" throws.
    fun setText(digit: String) {
        if(digit.length > 1) throw IllegalArgumentException("Only one char accepted")
        if(digit != "")
            displayDigit(digit)
        else clearDigit()
    }

}
