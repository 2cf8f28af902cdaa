/*
 * One row of a stepper: a StepperIndicator with a title and an optional subtitle, all filled from
 * XML attributes. readAttributes first inflates the row layout so its child views exist, and then
 * pushes the attribute values into them. When the row is attached to a window, its container fades
 * from half to full opacity. The fade is delayed in proportion to the numeric indicator, so rows
 * with higher numbers appear later.
 */
package com.cysanex.bank.components.stepperview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.getStringOrThrow
import com.cysanex.bank.common.ext.inflateLayout
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.DrawableRes
import com.cysanex.bank.components.LayoutIds
import com.cysanex.bank.components.ColorResources
import kotlinx.android.synthetic.main.view_stepper_item.view.*

class StepperItemView : RelativeLayout {

    private val defaultFlag = false
    private val animationDuration: Long = 800
    private val startDelay: Long = 100

    private var backgroundStep = defaultFlag
    private var title : String = ""
    private var subtitle : String? = ""
    private var indicator : String = ""
    private var finalStep = defaultFlag


    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    // Inflating must come before the attribute block, because stepIndicator, stepTitle,
    // stepSubtitle and container are looked up in the inflated layout. A missing title or
    // indicator throws IllegalStateException and fails construction from XML.
    fun readAttributes(attrs: AttributeSet) {

        inflateLayout(LayoutIds.view_stepper_item)

        val styleable = ComponentStyleables.StepperItemView

        context.theme.obtainStyledAttributes(attrs, styleable, 0, 0).apply {
            try {

                // The explicit null checks supply readable messages, and because of them the
                // getStringOrThrow calls below cannot throw.
                if (getString(ComponentStyleables.StepperItemView_title) == null) {
                    throw IllegalStateException("This StepperItemView must have a title string")
                }

                if (getString(ComponentStyleables.StepperItemView_indicator) == null) {
                    throw IllegalStateException("This StepperItemView must have a indicator string")
                }

                title = getStringOrThrow(ComponentStyleables.StepperItemView_title)
                indicator = getStringOrThrow(ComponentStyleables.StepperItemView_indicator)

                subtitle = getString(ComponentStyleables.StepperItemView_subtitle)

                finalStep = getBoolean(ComponentStyleables.StepperItemView_finalStep, defaultFlag)
                backgroundStep = getBoolean(ComponentStyleables.StepperItemView_backgroundStep, defaultFlag)

                // A background step gets white text on the blue dotted circle. Otherwise it gets
                // the plain dotted circle, and its text colour is left unchanged.
                if (backgroundStep) {
                    stepIndicator.setCustomColorText(ContextCompat.getColor(context, ColorResources.white))
                }
                stepIndicator.setCustomDrawableBackground(
                        if (backgroundStep) DrawableRes.stepper_dotted_circle_blue
                        else DrawableRes.stepper_dotted_circle)

            } finally {
                recycle()
            }
        }

        // A final step shows the final-step drawable instead of its indicator text. Its indicator
        // string then only sets the fade delay in animateIn.
        if (!finalStep) {
            stepIndicator.text = indicator
        } else {
            stepIndicator.setFinalStep(finalStep)
        }

        stepTitle.text = title
        // The subtitle view is made visible only when the attribute is present. Without it, the
        // view keeps whatever visibility the layout gives it.
        subtitle?.let {
            stepSubtitle.visibility = View.VISIBLE
            stepSubtitle.text = it
        }

    }


    // The fade starts on every attach, so a row that is detached and reattached fades in again.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animateIn()
    }

    fun animateIn() {

        val alphaAnim = AlphaAnimation(0.5f, 1f)

        alphaAnim.duration = animationDuration
        // Without an integer indicator there is no step to animate. For example, indicator "2"
        // gives 100 + 800 * 2 = 1700 ms before the fade starts.
        val step = indicator.toIntOrNull() ?: return
        alphaAnim.startOffset = startDelay + animationDuration*step

        // fillAfter keeps the container at full opacity after the animation ends instead of
        // snapping back.
        alphaAnim.fillAfter = true

        container.startAnimation(alphaAnim)

    }

}
