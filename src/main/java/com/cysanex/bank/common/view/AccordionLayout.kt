package com.cysanex.bank.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.common.core.animation.addStartListener
import com.cysanex.bank.common.ext.onAnimatorEnd
import com.cysanex.bank.databinding.AccordionViewBinding

/**
 * Accordion that can be collapsed and expanded.
 * It can be used to wrap any view to add an collapsible area that is initially hidden and can be
 * revealed on demand by pressing / tapping on the label or the accompanying arrow.
 *
 * The following properties are available:
 * - `label` (String) the label text to be displayed
 * - `collapsed` (Boolean) whether the accordion is initially collapsed or not
 */
class AccordionLayout : ConstraintLayout {
    companion object
    /**
     * Inflated in every constructor before readAttributes, because setupViews reads it.
     */
    private lateinit var binding: AccordionViewBinding

    private var labelValue: String? = null
    /**
     * Changing the label re-runs setupViews, which also reapplies the current collapsed state
     * without animation.
     */
    var label: String?
        get() = labelValue
        set(value) {
            labelValue = value
            setupViews()
        }

    private var contentAnimator: ValueAnimator? = null

    private var collapsedValue = true
    /**
     * Assigning this jumps straight to the new state with no animation. Only label or chevron taps
     * animate.
     */
    var collapsed: Boolean
        get() = collapsedValue
        set(value) {
            collapsedValue = value
            setupViews()
        }

    constructor(context: Context) : super(context) {
        binding = AccordionViewBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AccordionViewBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = AccordionViewBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(attrs, defStyle)
    }

    private fun animateCollapse(duration: Long) {
        // Flip the arrow
        val chevronRotate = createChevronRotation(0f, -180f, duration)
        binding.accordionChevron.startAnimation(chevronRotate)

        // Reduce height of content
        val contentAnim = createHeightAnimator(
            binding.accordionContent, binding.accordionContent.measuredHeight, 1, duration
        )
        contentAnim.onAnimatorEnd {
            binding.accordionContent.visibility = View.GONE
        }
        contentAnim.start()
    }

    private fun animateExpand(duration: Long) {
        // Flip the arrow back
        val chevronRotate = createChevronRotation(-180f, 0f, duration)
        binding.accordionChevron.startAnimation(chevronRotate)

        // Measure the content that will be shown
        val wSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        binding.accordionContent.measure(wSpec, hSpec)

        // Animate the opening
        val contentAnim = createHeightAnimator(
            binding.accordionContent, 1, binding.accordionContent.measuredHeight, duration
        )
        // Shown on start so the content is visible while it grows from 1 pixel.
        contentAnim.addStartListener {
            binding.accordionContent.visibility = View.VISIBLE
        }
        contentAnim.start()
    }

    private fun createHeightAnimator(
        target: View, startHeight: Int, endHeight: Int, duration: Long
    ): ValueAnimator {
        val anim = ValueAnimator.ofInt(startHeight, endHeight)
        // Only one height animation runs at a time; the previous one is stopped first.
        contentAnimator?.cancel()
        contentAnimator = anim
        anim.duration = duration
        anim.addUpdateListener { applyAnimatedHeight(target, it) }
        return anim
    }

    private fun applyAnimatedHeight(target: View, anim: ValueAnimator) {
        val lParams = target.layoutParams
        // Always an Int, because the animator is built with ofInt.
        lParams.height = anim.animatedValue as Int
        // Reassigning the params and requesting layout makes each frame's height take effect.
        target.layoutParams = lParams
        target.requestLayout()
    }

    private fun createChevronRotation(
        fromDegress: Float, toDegrees: Float, duration: Long
    ): RotateAnimation {
        return RotateAnimation(
            fromDegress,
            toDegrees,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            this.duration = duration
            // The fill flags hold the start angle before the animation and the end angle after it.
            // The view's own rotation never changes.
            fillBefore = true
            fillAfter = true
        }
    }

    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        val theme = context.obtainStyledAttributes(attrs, Styleables.AccordionLayout, defStyle, 0)
        // Index 1 holds the label, index 0 the collapsed flag
        labelValue = theme.getString(R.styleable.AccordionLayout_accordionLabel)
        collapsedValue = theme.getBoolean(R.styleable.AccordionLayout_accordionCollapsed, true)
        theme.recycle()
        setupViews()
    }

    private fun setupViews() {
        binding.accordionLabel.text = label
        binding.accordionLabel.setOnClickListener(this::onLabelClick)
        binding.accordionChevron.setOnClickListener(this::onChevronClick)
        applyCollapsed(collapsed, false)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onLabelClick(view: View) {
        applyCollapsed(!collapsed)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onChevronClick(view: View) {
        applyCollapsed(!collapsed)
    }

    private fun applyCollapsed(value: Boolean, animate: Boolean = true) {
        // Writes the field, not the setter, because the setter calls setupViews, which calls back
        // into this method.
        collapsedValue = value
        // Duration 0 still runs the animators, so end and start listeners fire and visibility is
        // updated.
        val duration = if (!animate) 0L else 300
        if (value)
            animateCollapse(duration)
        else
            animateExpand(duration)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Views added to this layout should always be inflated into the content area
        // that will be shown/hidden.
        val baseChildren = listOf(
            R.id.accordionLabel, R.id.accordionChevron, R.id.accordionContent
        )

        // The binding's own views are added here during inflation. Views declared inside this
        // layout in XML are added after the constructor, so binding is already set and they go
        // into the content area.
        if (child == null || child.id in baseChildren) {
            super.addView(child, index, params)
        } else {
            binding.accordionContent.addView(child, index, params)
        }
    }
}
