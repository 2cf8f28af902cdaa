/*
 * Collects a fixed-length numeric password from a keypad and shows one NumberInputView per digit.
 * Digits arrive through the KeyboardListener callbacks, are kept on a stack, are mirrored into the
 * matching digit view, and are reported to the text-changed callback as old and new text.
 * Registered ModeListeners hear about visibility mode changes, which the digit views use. The view
 * also floats a placeholder label up on focus and down on blur, and on error it shows a message,
 * shakes the row and vibrates.
 */
package com.cysanex.bank.common.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.os.Vibrator
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.common.component.keyboard.KeyboardListener
import com.cysanex.bank.common.core.inflateLayout
import kotlinx.android.synthetic.main.view_custom_password_input.view.*
import java.util.Stack

/**
 * The layout must be inflated and passwordLength read before the digit views are built, which is
 * why initView runs in every constructor.
 */
class CustomPasswordInputView : LinearLayout, KeyboardListener, ModeObservable {
    enum class VisibilityMode {
        HIDDEN, VISIBLE, MASKED
    }

    /**
     * Guards both placeholder animations, so repeated focus events do not run the same animation
     * twice.
     */
    private var placeholderRaised = false
    private val dotViews = mutableListOf<NumberInputView>()
    /**
     * The top of the stack is the last digit entered. Converting to a char array keeps entry
     * order, so text reads left to right.
     */
    private val digits = Stack<Char>()
    /**
     * Left unset by the single-argument constructor; initView checks it and passes null, so
     * attributes fall back to their defaults.
     */
    private lateinit var attributeSet: AttributeSet

    private var onTextChanged: (String, String) -> Unit = { _, _ -> }

    var placeholder: String? = null
    /**
     * Sets both the number of digit views and the cap on stored digits. If the attribute is
     * missing it is 0, which means no views are built and every digit is ignored.
     */
    var passwordLength = 0
    lateinit var metrics: DisplayMetrics

    var hasError = false
    private var visibilityMode = VisibilityMode.HIDDEN
    private val observers = mutableListOf<ModeListener>()

    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        attributeSet = attrs
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        attributeSet = attrs
        initView()
    }

    val text: String
        get() = String(digits.toCharArray())

    /**
     * Accent colour while focused and blue grey otherwise. clearError and resetState use it to
     * restore the colour after an error.
     */
    private val placeholderColor: Int
        @ColorInt
        get() = if (hasFocus()) ContextCompat.getColor(context, R.color.colorAccent) else ContextCompat.getColor(context, R.color.colorBlueGrey)

    private val placeholderDown: Boolean
        get() = !placeholderRaised

    /**
     * Removes only the last digit.
     */
    override fun onClear() {
        deleteDigit()
    }

    /**
     * The keypad's done key needs nothing here: the screen reads the entered digits itself.
     */
    override fun onDone() {}

    /**
     * Hides the message and the digit underlines but keeps the entered digits.
     */
    fun clearError() {
        errorTextView.text = ""
        errorTextView.visibility = View.INVISIBLE
        placeholderTextView.setTextColor(placeholderColor)
        clearDotViews()
        hasError = false
    }

    override fun onKeyPressed(char: String) {
        val charCount = digits.size
        // A key pressed after a complete entry with an error starts a new entry
        if (charCount == passwordLength && errorTextView.text.isNotEmpty()) {
            clearDigits()
            clearError()
        }
        // Accepts only a single character from "0" through "9". For example, "7" passes, while "a"
        // and "10" are dropped.
        if (char != null && char.length == 1 && char >= "0" && char <= "9") appendDigit(char[0])
    }

    override fun addListener(modeListener: ModeListener) {
        observers.add(modeListener)
    }

    /**
     * Once the stack holds passwordLength digits, further input is ignored and no callback fires.
     * In HIDDEN mode the newest digit stays readable while the one before it turns into a dot. For
     * example, the third digit fills view 2 and masks view 1. On the first digit, index -2 throws
     * and the catch skips masking.
     */
    private fun appendDigit(char: Char) {
        val oldText = String(digits.toCharArray())
        if (digits.size < passwordLength) {
            digits.push(char)
            val newText = String(digits.toCharArray())
            dotViews[digits.size - 1].text = char.toString()
            try {
                if (visibilityMode == VisibilityMode.HIDDEN) dotViews[digits.size - 2].showDot()
            } catch (t: IndexOutOfBoundsException) {
            }
            onTextChanged(oldText, newText)
        }
    }

    private fun resetDotViews() {
        dotViews.forEach { it.showBottomLine() }
    }

    private fun clearDotViews() {
        dotViews.forEach { it.hideBottomLine() }
    }

    /**
     * Tells observers the mode went to MASKED while the body runs and then back to the current
     * mode. The visibilityMode field itself never changes.
     */
    private fun runWithVisibilityChange(body: () -> Unit) {
        observers.forEach { it.onModeChanged(visibilityMode, VisibilityMode.MASKED) }
        body()
        observers.forEach { it.onModeChanged(VisibilityMode.MASKED, visibilityMode) }
    }

    /**
     * All the views share one LayoutParams, and a weight of 1 splits the row equally. Each view
     * observes this view for mode changes.
     */
    private fun initDotViews() {
        orientation = HORIZONTAL

        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        lp.weight = 1f

        for (i in 1..passwordLength) {
            val m = NumberInputView(context)
            m.observe(this)
            m.layoutParams = lp
            customPasswordLayout.addView(m)
            dotViews.add(m)
        }
    }

    /**
     * Deletes one digit at a time, so each digit view is emptied and onTextChanged fires once per
     * removed digit.
     */
    fun clearDigits() {
        while (digits.size > 0) {
            deleteDigit()
        }
    }

    fun showError(message: String) {
        errorTextView.text = message
        errorTextView.visibility = View.VISIBLE
        setErrorState()
    }

    /**
     * Shows the underlines on every digit view, and hasError records the state until clearError or
     * resetState.
     */
    private fun setErrorState() {
        shakeAndVibrate()
        placeholderTextView.setTextColor(ContextCompat.getColor(context, R.color.colorError))
        resetDotViews()
        hasError = true
    }

    private fun initView() {
        metrics = resources.displayMetrics
        inflateLayout(R.layout.view_custom_password_input)
        var typedArray: TypedArray? = context.theme.obtainStyledAttributes(if (::attributeSet.isInitialized) attributeSet else null, Styleables.CustomPasswordInputView, 0, 0)
        typedArray?.let {
            try {
                passwordLength = typedArray.getInteger(R.styleable.CustomPasswordInputView_passwordInputLength, 0)
                placeholder = typedArray.getString(R.styleable.CustomPasswordInputView_passwordInputPlaceholder)
            } finally {
                typedArray.recycle()
            }
        }

        // The placeholder starts lowered by 30dp at size 18; with a density of 3 that is 90px. If
        // no placeholder was given, the label is GONE.
        placeholder?.let {
            placeholderTextView.apply {
                text = placeholder
                visibility = View.VISIBLE
                translationY = 30 * metrics.density
                setTextColor(context.resources.getColor(R.color.colorBlueGrey))
                textSize = 18f
            }
        } ?: kotlin.run {
            placeholderTextView.visibility = View.GONE
        }

        initDotViews()
    }

    /**
     * The label stays raised while any digit is entered. Here the move takes 75ms and the shrink
     * back to 18 takes 150ms.
     */
    private fun animatePlaceholderDown() {
        if (placeholderRaised && text.isEmpty()) {
            val distance = 30 * metrics.density
            placeholderTextView.setTextColor(ContextCompat.getColor(context, R.color.colorBlueGrey))

            val yMove = ObjectAnimator.ofFloat(placeholderTextView, "translationY", distance)
            yMove.duration = 75

            val textMove = ObjectAnimator.ofFloat(placeholderTextView, "textSize", 14F, 18F)
            textMove.duration = 150

            val set = AnimatorSet()
            set.play(yMove).with(textMove)
            set.start()
            placeholderRaised = false
        }
    }

    /**
     * Moves the label to translationY 0 over 150ms and shrinks the text from 18 to 14 over 75ms.
     */
    private fun animatePlaceholderUp() {
        if (placeholderDown) {
            placeholderTextView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))

            val yMove = ObjectAnimator.ofFloat(placeholderTextView, "translationY", 0F)
            yMove.duration = 150

            val textMove = ObjectAnimator.ofFloat(placeholderTextView, "textSize", 18F, 14F)
            textMove.duration = 75

            val set = AnimatorSet()
            set.play(yMove).with(textMove)
            set.start()
            placeholderRaised = true
        }
    }

    private fun deleteDigit() {
        val oldText = String(digits.toCharArray())
        if (!(digits.isEmpty())) {
            // The view is emptied before the pop, while digits.size - 1 still points at the last
            // digit.
            dotViews[digits.size - 1].text = ""
            digits.pop()
            val newText = String(digits.toCharArray())
            onTextChanged(oldText, newText)
        }
    }

    /**
     * Like clearError, but leaves the error message as it is.
     */
    fun resetState() {
        placeholderTextView.setTextColor(placeholderColor)
        clearDotViews()
        hasError = false
    }

    private fun shakeAndVibrate() {
        // Swings the row 16px either way four times, then settles back at 0 over 800ms.
        val translation = ObjectAnimator.ofFloat(customPasswordLayout, "translationX", 0.0f, 16.0f, -16.0f, 16.0f, -16.0f, 16.0f, -16.0f, 16.0f, -16.0f, 0.0f)
        translation.interpolator = AccelerateDecelerateInterpolator()
        translation.duration = 800
        translation.start()

        val vib = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Pattern: wait 0ms, vibrate 30ms, pause 70ms, vibrate 30ms; -1 means it does not repeat.
        vib.vibrate(longArrayOf(0, 30, 70, 30), -1)
    }

    /**
     * Switches between HIDDEN and VISIBLE; any other mode goes to HIDDEN. Observers receive both
     * the old and the new mode.
     */
    fun toggleVisibility() {
        val oldMode = visibilityMode
        visibilityMode = when (oldMode) {
            VisibilityMode.HIDDEN -> VisibilityMode.VISIBLE
            else -> VisibilityMode.HIDDEN
        }

        observers.forEach { it.onModeChanged(oldMode, visibilityMode) }
    }

    /**
     * Wraps the platform listener so the placeholder animates before body runs. Calling this again
     * replaces the earlier listener.
     */
    fun setOnFocusChangeListener(body: (Boolean) -> Unit) {
        super.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                animatePlaceholderUp()
            else
                animatePlaceholderDown()
            body(hasFocus)
        }
    }

    fun setOnTextChangedListener(body: (String, String) -> Unit) {
        onTextChanged = body
    }

    /**
     * Appends to the digits already entered, skips the check on single digits that onKeyPressed
     * applies, and drops anything past passwordLength. Observers see MASKED while the digits are
     * added.
     */
    fun setText(text: String) {
        runWithVisibilityChange {
            text.toCharArray().forEach { appendDigit(it) }
        }
    }
}
