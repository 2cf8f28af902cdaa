/*
 * A layout that shows one icon drawn from a list of registered statuses and swaps it with timed
 * fades. Callers register statuses with addStatus, then call selectStatus with a status code.
 * selectStatus fades out whichever child is showing, which is the spinner if it is visible and the
 * image otherwise, then loads the new drawable and fades the image back in. The fade helpers share
 * currentAnimator, so starting a fade cancels the one before it. The child views exist only after
 * initAttributes runs outside edit mode, so selectStatus needs them created first.
 */
package com.cysanex.bank.components.iconview

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.cysanex.bank.common.component.iconview.IconViewListener
import com.cysanex.bank.common.ext.onViewAnimatorEnd
import com.cysanex.bank.common.ext.onViewAnimatorStart
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.spinner.SpinnerLoader

open class StatusIconView : RelativeLayout {

    /**
     * statusCode is the key that selectStatus matches. onClickListener is set on the whole layout
     * once the fade-in ends, and a null value removes the click handler.
     */
    class IconStatus(
        val statusCode: Int,
        val drawableResId: Int,
        val onClickListener: OnClickListener?
    )

    /**
     * Holds the single fade that is running, so that a new fade can cancel it. It is reset to null
     * when a fade ends.
     */
    private var currentAnimator: ViewPropertyAnimator? = null
    /**
     * Kept in registration order. Codes are not checked for duplicates.
     */
    private val statuses = mutableListOf<IconStatus>()
    var currentStatus: IconStatus? = null
        private set

    /**
     * Returns this so that calls can be chained, for example addStatus(a).addStatus(b).
     */
    fun addStatus(newStatus: IconStatus): StatusIconView {
        statuses.add(newStatus)
        return this
    }

    fun selectStatus(statusCode: Int, listener: IconViewListener?) {
        mainImageView.clearAnimation()
        mainSpinnerLoader.clearAnimation()
        statuses.forEach {
            // If two statuses share a code, the first match sets currentStatus and later matches
            // then equal it, so only the first one is applied. Selecting the code already shown,
            // or a code that was never registered, changes nothing.
            if (it.statusCode == statusCode && (currentStatus == null || statusCode != currentStatus!!.statusCode)) {
                currentStatus = it
                // In this file the spinner starts out GONE, so switchImage is the usual path.
                if (mainSpinnerLoader.visibility == VISIBLE) {
                    switchImageWithSpinner(it, listener)
                } else {
                    switchImage(it, listener)
                }
            }
        }
    }

    /**********************************************************************************
     *                                                                                *
     *                              Animation functions                               *
     *                                                                                *
     **********************************************************************************/

    private fun fadeInAnimation(view: View, onAnimationStart: () -> Unit, onAnimationEnd: () -> Unit) {
        // Stops a fade-out that is still running before the image fades back in.
        currentAnimator?.cancel()
        val animator = view.animate()
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        animator.setDuration(300)
        animator.alpha(1f)
        animator.onViewAnimatorStart { onAnimationStart() }
        animator.onViewAnimatorEnd {
            onAnimationEnd()
            currentAnimator = null
        }
        animator.start()
        currentAnimator = animator
    }

    /**
     * The callbacks default to no-ops so that callers can pass only the one they need.
     */
    private fun fadeOutAnimation(view: View, onAnimationStart: () -> Unit = {}, onAnimationEnd: () -> Unit = {}) {
        currentAnimator?.cancel()
        val animator = view.animate()
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        animator.setDuration(300)
        animator.alpha(0f)
        animator.onViewAnimatorStart { onAnimationStart() }
        animator.onViewAnimatorEnd {
            onAnimationEnd()
            currentAnimator = null
        }
        animator.start()
        currentAnimator = animator
    }

    /**********************************************************************************
     *                                                                                *
     *                            Views init and functions                            *
     *                                                                                *
     **********************************************************************************/

    private lateinit var mainImageView: ImageView
    private lateinit var mainSpinnerLoader: SpinnerLoader

    private fun switchImage(status: IconStatus, listener: IconViewListener?) {
        // The drawable is swapped only when the fade-out ends, so the change is hidden while alpha
        // is 0.
        fadeOutAnimation(mainImageView, onAnimationEnd = {
            mainImageView.setImageResource(status.drawableResId)
            fadeInAnimation(mainImageView,
                onAnimationStart = {
                    mainImageView.visibility = VISIBLE
                },
                onAnimationEnd = {
                    setOnClickListener(status.onClickListener)
                    listener?.onIconClicked()
                })
        })
    }

    private fun switchImageWithSpinner(status: IconStatus, listener: IconViewListener?) {
        // Removing the click handler at the start keeps taps from reaching the old listener during
        // the switch.
        fadeOutAnimation(mainSpinnerLoader, onAnimationStart = {
            setOnClickListener(null)
        }, onAnimationEnd = {
            mainImageView.setImageResource(status.drawableResId)
            mainSpinnerLoader.visibility = GONE
            fadeInAnimation(mainImageView,
                onAnimationStart = {
                    mainImageView.visibility = VISIBLE
                },
                onAnimationEnd = {
                    setOnClickListener(status.onClickListener)
                    listener?.onIconClicked()
                })
        })
    }

    /**
     * With no attributes, the defaults apply: a transparent drawable and WRAP_CONTENT size.
     */
    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // In the layout editor no child views are created, so the lateinit fields stay unset.
        if (!isInEditMode) {
            var defaultDrawable = android.R.color.transparent
            var drawableSize = WRAP_CONTENT
            attrs?.let {
                val ta = context.theme.obtainStyledAttributes(it, ComponentStyleables.IconView, 0, 0)
                try {
                    defaultDrawable =
                        ta.getResourceId(ComponentStyleables.IconView_defaultDrawable, android.R.color.transparent)
                    drawableSize = ta.getDimensionPixelSize(ComponentStyleables.IconView_drawableSize, WRAP_CONTENT)
                } finally {
                    // Recycling in finally returns the TypedArray even if a lookup throws.
                    ta.recycle()
                }
            }

            // The same attrs are passed on, so the spinner reads its own attributes from the XML
            // tag.
            mainSpinnerLoader = SpinnerLoader(context, attrs).apply {
                layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }

            mainImageView = ImageView(context).apply {
                // One size is used for both width and height, so a drawableSize of 48px gives a
                // 48×48 square. Without the attribute, the view wraps its content.
                layoutParams = LayoutParams(drawableSize, drawableSize)
                scaleType = ImageView.ScaleType.CENTER_CROP
                // ImageView has no gravity property, so this sets the enclosing layout's gravity,
                // which centers both children.
                gravity = Gravity.CENTER
            }

            // The image is added last, so it draws above the spinner.
            addView(mainSpinnerLoader)
            addView(mainImageView)

            mainSpinnerLoader.visibility = GONE
            mainImageView.setImageResource(defaultDrawable)
            mainImageView.visibility = VISIBLE
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    /**
     * The four-argument super constructor exists only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(attrs)
    }
}
