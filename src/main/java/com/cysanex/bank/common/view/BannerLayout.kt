/*
 * Shows a message banner that opens with a height animation, can close itself after a delay, and
 * can be dragged upward to dismiss. Each public show call sets the text, icon and background, may
 * set the autoDismiss flag and the close button, then calls slideInAndSchedule. That method waits
 * for the parent's layout, animates the banner in, attaches the touch listener and, if autoDismiss
 * is set, posts a delayed slideOut on the shared handler. Touches go first to the gesture
 * detector; whatever it does not consume reaches onTouchEvent, which tracks a drag and, on
 * release, either slides the banner out or springs it back. Every pending dismiss lives on the one
 * handler, so cancelDismiss clears it before a new timer starts or a drag begins.
 */
package com.cysanex.bank.common.view

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.text.Spannable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.doOnLayout
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.common.core.animation.EmptyAnimatorListener
import com.cysanex.bank.common.core.animation.addEndListener
import com.cysanex.bank.common.core.animation.addStartListener
import com.cysanex.bank.common.core.animation.createHeightAnimator
import com.cysanex.bank.common.core.measureHeight

class BannerLayout : ConstraintLayout, View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Handler() with no argument binds to the creating thread's Looper, so the delayed slideOut
     * posts run on that thread.
     */
    private val handler: Handler = Handler()
    private val contentView: View
    private val iconView: ImageView
    private val textView: TextView
    private val closeButton: ImageView
    private val arrowView: ImageView
    /**
     * Built with this view as its listener. Only onSingleTapUp reports an event as consumed, so a
     * quick tap ends there and other events fall through to onTouchEvent.
     */
    private var gestureDetector: GestureDetectorCompat

    /**
     * Raw Y at ACTION_DOWN minus the top margin. The drag translation is the current raw Y minus
     * this value: with margin 0, down at 300 and a move to 260, the translation is -40.
     */
    private var touchOffsetY: Float = 0f
    /**
     * Raw Y half the banner's height above the down point, using integer division of the height.
     * With height 80 and down at 300, it is 260.
     */
    private var dismissThreshold: Float = 0f

    /**
     * Starts from the bannerAutoDismiss attribute and is overwritten by most show calls. The show,
     * drag-back and tap paths read it to decide whether to start the timer.
     */
    private var autoDismiss: Boolean = false
    /**
     * Run by onSingleTapUp after any timer restart. When it is null, a tap only restarts the
     * timer.
     */
    private var clickAction: (() -> Unit)? = null
    /**
     * Gates whether onTouch forwards unconsumed events to onTouchEvent.
     */
    private var touchEnabled: Boolean = true

    /**
     * With no AttributeSet, readAttributes does nothing and autoDismiss stays false until a show
     * call sets it.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.banner_layout, this, true)
        contentView = findViewById(R.id.bannerLayoutContentView)
        iconView = findViewById(R.id.bannerLayoutIconView)
        textView = findViewById(R.id.bannerLayoutTextView)
        closeButton = findViewById(R.id.bannerLayoutCloseButton)
        arrowView = findViewById(R.id.bannerLayoutArrow)
        gestureDetector = GestureDetectorCompat(context, this)
        readAttributes()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.banner_layout, this, true)
        contentView = findViewById(R.id.bannerLayoutContentView)
        iconView = findViewById(R.id.bannerLayoutIconView)
        textView = findViewById(R.id.bannerLayoutTextView)
        closeButton = findViewById(R.id.bannerLayoutCloseButton)
        arrowView = findViewById(R.id.bannerLayoutArrow)
        gestureDetector = GestureDetectorCompat(context, this)
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.banner_layout, this, true)
        contentView = findViewById(R.id.bannerLayoutContentView)
        iconView = findViewById(R.id.bannerLayoutIconView)
        textView = findViewById(R.id.bannerLayoutTextView)
        closeButton = findViewById(R.id.bannerLayoutCloseButton)
        arrowView = findViewById(R.id.bannerLayoutArrow)
        gestureDetector = GestureDetectorCompat(context, this)
        readAttributes(attrs)
    }

    /**
     * Reads only bannerAutoDismiss. The TypedArray is recycled in finally even if reading throws.
     */
    private fun readAttributes(attrs: AttributeSet? = null) {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it, Styleables.BannerLayout, 0, 0
            )

            typedArray?.let {
                try {
                    autoDismiss = it.getBoolean(R.styleable.BannerLayout_bannerAutoDismiss, false)
                } finally {
                    it.recycle()
                }
            }
        }
    }

    fun setText(@StringRes resId: Int) {
        textView.setText(resId)
    }

    fun setText(text: Spannable) {
        textView.text = text
    }

    /**
     * Parses the value as HTML in legacy mode, so markup becomes spans. Unlike the other
     * overloads, it also announces the result for accessibility. Every show call goes through this
     * overload.
     */
    fun setText(value: String) {
        val spanned = HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY)
        textView.text = spanned
        announceForAccessibility(spanned)
    }

    private fun setIcon(@DrawableRes iconResId: Int) {
        iconView.setImageResource(iconResId)
        iconView.visibility = VISIBLE
    }

    private fun setColor(@ColorRes colorResId: Int) {
       contentView.setBackgroundResource(colorResId)
    }

    /**
     * Shows the arrow when there is an action and the close button when there is none, then stores
     * the action.
     */
    private fun setClick(action: (() -> Unit)?) {
        when (action) {
            null -> {
                arrowView.visibility = GONE
                closeButton.visibility = VISIBLE
            }
            else -> {
                arrowView.visibility = VISIBLE
                closeButton.visibility = GONE
            }
        }
        clickAction = action
    }

    /**
     * Makes this view its own OnTouchListener, so touches reach onTouch before the view's default
     * handling.
     */
    private fun enableTouch() {
        setOnTouchListener(this)
    }

    private fun disableTouch() {
        setOnTouchListener(null)
    }

    fun hide() {
        slideOut()
    }

    private fun cancelDismiss() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Collapses the height from measuredHeight to 0 over 150 ms. At the end the view is hidden and
     * any drag translation is reset, so the next show starts from rest.
     */
    private fun slideOut() {
        val animator = createHeightAnimator(
            this,
            measuredHeight,
            0,
            150
        )

        animator.addEndListener {
            visibility = INVISIBLE
            translationY = 0f
        }

        animator.start()
    }

    // Moves the banner back to its resting position after a drag that did not dismiss it
    private fun slideIn() {
        animate()
            .setListener(object : EmptyAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // Starts a new timer of the default length, because onTouchDown cancelled the
                    // one that was pending.
                    if (autoDismiss) {
                        scheduleDismiss()
                    }
                }
            })
            .setDuration(300)
            .setStartDelay(0)
            .translationY(0.0f)
            .start()
    }

    /**
     * Grows from 0 to the measured height in 450 ms, once the parent is laid out (its width sets the
     * height). Touch is enabled and the timer started only when the animation ends, so the banner
     * stays up for 450 ms plus the delay.
     */
    private fun slideInAndSchedule(duration: Long? = null) = (parent as View).doOnLayout {
        val animator = createHeightAnimator(
            this,
            0,
            measureHeight(),
            450
        )

        animator.addStartListener { visibility = VISIBLE }
        animator.addEndListener {
            enableTouch()
            if (autoDismiss) {
                // The duration is the show call's milliseconds; when it is null, scheduleDismiss
                // falls back to 4000 ms.
                scheduleDismiss(duration)
            }
        }

        animator.start()
    }

    /**
     * Cancels any pending dismiss first, so repeated calls keep a single timer. An explicit null,
     * as slideInAndSchedule passes when no delay was given, still falls back to 4000 ms through
     * the elvis operator.
     */
    private fun scheduleDismiss(duration: Long? = DefaultBannerLayoutDismissTime) {
        cancelDismiss()
        val dismissTimeInMilliseconds = duration ?: DefaultBannerLayoutDismissTime
        handler.postDelayed({ slideOut() }, dismissTimeInMilliseconds)
    }

    /**
     * Wires the button to slideOut, which closes the banner without waiting for the timer or a
     * drag.
     */
    private fun showCloseButton() {
        closeButton.setVisibility(View.VISIBLE)
        closeButton.setOnClickListener { slideOut() }
    }

    /**
     * Resolves the string resource and shows it with the success styling and the success defaults:
     * auto-dismiss on and no close button forced.
     */
    fun showContent(content: Int) {
        val text = resources.getString(content)
        showSuccessMessage(text)
    }

    fun showContent(content: String) {
        showSuccessMessage(content)
    }

    /**
     * A null autoDismiss leaves the current flag unchanged. The close button appears when it is
     * requested or when no milliseconds are given. For example, showGreyMessage(msg) gets a close
     * button and, with autoDismiss true, closes after 4000 ms.
     */
    fun showGreyMessage(
        message: String,
        showCloseButton: Boolean = false,
        milliseconds: Long? = null,
        autoDismiss: Boolean? = true
    ) {
        setText(message)
        setIcon(R.drawable.icn_info_bandeau)
        setColor(R.color.colorBlueGrey)
        if (autoDismiss != null) this.autoDismiss = autoDismiss
        if (showCloseButton || milliseconds == null) showCloseButton()

        slideInAndSchedule(milliseconds)
    }

    fun showGreyRes(messageId: Int) {
        val text = resources.getString(messageId)
        showGreyMessage(text)
    }

    /**
     * Unlike the grey and info variants, it always overwrites autoDismiss and always uses the 4000
     * ms default delay.
     */
    fun showSuccessMessage(
        message: String,
        showCloseButton: Boolean = false,
        autoDismiss: Boolean = true
    ) {
        setText(message)
        setIcon(R.drawable.icn_check_bandeau)
        setColor(R.color.alert_info_successful_background)
        if (showCloseButton) showCloseButton()
        this.autoDismiss = autoDismiss
        slideInAndSchedule()
    }

    /**
     * Leaves autoDismiss and the close button as earlier calls or the XML set them, so whether the
     * error closes itself depends on that prior state.
     */
    fun showErrorMessage(message: String) {
        setText(message)
        setIcon(R.drawable.icn_info_bandeau)
        setColor(R.color.colorError)
        slideInAndSchedule()
    }

    fun showErrorRes(messageId: Int) {
        val text = resources.getString(messageId)
        showErrorMessage(text)
    }

    fun showInfoBanner(
        message: String,
        showCloseButton: Boolean = false,
        autoDismiss: Boolean = true
    ) {
        setText(message)
        setIcon(R.drawable.icn_info_white)
        setColor(R.color.banner_blue)
        if (showCloseButton) showCloseButton()
        this.autoDismiss = autoDismiss
        slideInAndSchedule()
    }

    /**
     * Follows the same flag and close-button rules as showGreyMessage, with the blue background
     * instead.
     */
    fun showInfoMessage(
        message: String,
        showCloseButton: Boolean = false,
        milliseconds: Long? = null,
        autoDismiss: Boolean? = true
    ) {
        setText(message)
        setIcon(R.drawable.icn_info_bandeau)
        setColor(R.color.banner_blue)
        if (autoDismiss != null) this.autoDismiss = autoDismiss
        if (showCloseButton || milliseconds == null) showCloseButton()

        slideInAndSchedule(milliseconds)
    }

    /**
     * With time null, the banner gets a close button and autoDismiss false, so it stays until
     * closed. With time 2000, no close button is forced and it closes after 2000 ms.
     */
    fun showMessageTimed(message: String, time: Long?) {
        val autoDismiss = time != null
        val showCloseButton = time == null
        showInfoMessage(
            message,
            showCloseButton,
            time,
            autoDismiss
        )
    }

    /**
     * Returning true marks the up event as consumed, so onTouch skips onTouchEvent and a tap never
     * reaches onTouchUp. The timer restarts at the default 4000 ms, whatever delay the show call
     * used.
     */
    override fun onSingleTapUp(event: MotionEvent): Boolean {
        if (autoDismiss) {
            scheduleDismiss()
        }
        clickAction?.invoke()
        return true
    }

    override fun onShowPress(event: MotionEvent) {}
    /**
     * Returning false leaves ACTION_DOWN unconsumed, so onTouchDown still runs and records the
     * drag start.
     */
    override fun onDown(event: MotionEvent): Boolean = false
    override fun onFling(event: MotionEvent, motionEvent: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false
    override fun onScroll(event: MotionEvent, scrollEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false
    override fun onLongPress(event: MotionEvent) {}

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Always returns true, so this listener keeps the touch sequence even when touchEnabled is
     * false.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (!gestureDetector.onTouchEvent(event) && touchEnabled) {
            onTouchEvent(event)
        }
        return true
    }

    /**
     * Uses raw screen coordinates, so the values are not affected while translationY moves the
     * view under the finger.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event?.rawX ?: 0f
        val y = event?.rawY ?: 0f
        event?.let {
            when (it.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    onTouchDown(this, x, y)
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    // Ignore other fingers
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    // Ignore other fingers
                }

                MotionEvent.ACTION_UP -> {
                    onTouchUp(y)
                }

                MotionEvent.ACTION_MOVE -> {
                    onTouchMove(this, y)
                }
            }
        }

        return true
    }

    private fun onTouchDown(v: View, x: Float, y: Float) {
        cancelDismiss()

        // The parent must give this view ConstraintLayout.LayoutParams; otherwise the cast throws.
        touchOffsetY = y - (v.layoutParams as LayoutParams).topMargin
        dismissThreshold = y - v.height / 2
    }

    private fun onTouchMove(v: View, y: Float) {
        // Applies only negative offsets, so the banner can be pushed up but never below its
        // resting place.
        if ((y - touchOffsetY) < 0) {
            v.translationY = y - touchOffsetY
        }
    }

    private fun onTouchUp(y: Float) {
        // With height 80 and down at 300, the threshold is 260. Releasing at 250 disables touch
        // and slides the banner out; releasing at 270 springs it back.
        if (y < dismissThreshold) {
            disableTouch()
            slideOut()
        } else {
            slideIn()
        }
    }

    companion object {
        /**
         * Delay in milliseconds used whenever no explicit delay is given.
         */
        const val DefaultBannerLayoutDismissTime = 4000L
    }
}
