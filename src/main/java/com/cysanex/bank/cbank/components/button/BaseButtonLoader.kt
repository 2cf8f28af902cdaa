/*
 * A ConstraintLayout button with three looks: enabled, disabled and loading. It switches between
 * them by toggling the visibility of the inflated label, the progress container and a disable
 * overlay. When overlay mode is on, the first global layout moves the button to the end of its
 * parent and inserts a full-size overlay view just beneath it. That overlay is shown while loading
 * and keeps the screen on. The LoaderButton callbacks and the wrapped click listener drive the
 * state changes.
 */
package com.cysanex.bank.cbank.components.button

import android.app.Activity
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cysanex.bank.cbank.components.ColorResources
import com.cysanex.bank.cbank.components.ComponentDrawables
import com.cysanex.bank.cbank.components.ComponentIds
import com.cysanex.bank.cbank.components.ComponentStyleables
import com.cysanex.bank.cbank.components.databinding.ButtonLoaderBinding
import com.cysanex.bank.common.component.button.LoaderButton
import com.cysanex.bank.common.component.touch.SwipeTouchListener
import com.cysanex.bank.common.ext.getColorStateListRes
import com.cysanex.bank.common.ext.readDrawableAttributes
import com.cysanex.bank.common.ext.readTextAttributes
import com.cysanex.bank.common.ext.setKeepScreenOn
import com.cysanex.bank.common.ext.setTintColor

open class BaseButtonLoader : ConstraintLayout, LoaderButton {
    /**
     * Only views that were found are stored, so a lookup that misses is retried on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private var binding: ButtonLoaderBinding? = null

    private lateinit var onTouchListener: SwipeTouchListener

    /**
     * Stays null until attachLoaderView runs, and until then the show and hide calls leave no
     * overlay to change.
     */
    private var loaderView: View? = null

    override var isLoading: Boolean = false

    override var enableLoader: Boolean = true

    open var enableOverlay: Boolean = false

    override var enableLoaderOnClick: Boolean = false

    /**
     * The view with ComponentIds.button must exist and be a TextView, or the cast throws.
     */
    override var label: String
        get() = (findCachedView(ComponentIds.button) as TextView).text.toString()
        set(value) {
            (findCachedView(ComponentIds.button) as TextView).text = value
        }

    /**
     * Both constructors require an AttributeSet, so the button is built from XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    /**
     * Returns null in the layout editor, so previews skip the window calls; in any other case the
     * context must be an Activity.
     */
    private fun getActivity() = if (!isInEditMode) context as Activity else null

    /**
     * MATCH_CONSTRAINT, combined with the four parent constraints set in attachLoaderView, makes
     * the overlay fill the parent.
     */
    private fun getRootLayoutParams() = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT)

    fun createLoaderView(params: LayoutParams) =
        View(context).apply {
            setBackgroundResource(ComponentDrawables.opaque_background)
            visibility = View.INVISIBLE
            layoutParams = params
        }

    fun showDisabledState() {
        hideLoaderView()
        isClickable = false

        // The disable view is made visible over the label, while the progress container stays
        // hidden.
        binding?.run {
            progressBarContainer.visibility = View.INVISIBLE

            button.visibility = View.VISIBLE
            disableButtonView.visibility = View.VISIBLE
        }
    }

    fun showLoaderView() {
        loaderView?.run {
            visibility = View.VISIBLE
            // The screen is kept on while the overlay is visible; hideLoaderView and
            // onDetachedFromWindow clear that flag.
            getActivity()?.window?.setKeepScreenOn(true)
        }
    }

    fun showEnabledState() {
        hideLoaderView()
        isClickable = true

        binding?.run {
            progressBarContainer.visibility = View.INVISIBLE

            button.visibility = View.VISIBLE
            disableButtonView.visibility = View.INVISIBLE
        }
    }

    fun hideLoaderView() {
        loaderView?.visibility = View.INVISIBLE

        getActivity()?.window?.setKeepScreenOn(false)
    }

    fun inflateBinding(): ButtonLoaderBinding = ButtonLoaderBinding.inflate(LayoutInflater.from(context), this, true)

    // Adds an overlay view covering the parent, placed just below this button, to block touches while loading.
    fun attachLoaderView() {
        if (loaderView == null) {
            // The parent must be a ViewGroup, and the overlay constraints refer to it by id.
            val viewGroup = parent as ViewGroup

            if (viewGroup.id == View.NO_ID) {
                throw IllegalStateException("The parent view group of a button loader must have an id to work properly.")
            }

            // Removing and re-adding the button makes it the parent's last child, so it is drawn
            // above its siblings.
            viewGroup.run {
                removeView(this@BaseButtonLoader)
                addView(this@BaseButtonLoader)
            }

            val rootParams = getRootLayoutParams()
            rootParams.run {
                topToTop = viewGroup.id
                bottomToBottom = viewGroup.id
                startToStart = viewGroup.id
                endToEnd = viewGroup.id
            }

            loaderView = createLoaderView(rootParams)
            viewGroup.run {
                // Index childCount - 1 places the overlay directly before the button. The overlay
                // then covers every other sibling but not the button.
                addView(loaderView, viewGroup.childCount - 1)
            }
        }
    }

    fun applyAttributes(attrs: AttributeSet) {
        attrs.readDrawableAttributes(context).run {
            // The background is replaced only when the attributes supply one.
            background?.run {
                this@BaseButtonLoader.background = this
            }

            // Setting isEnabled runs the overridden setEnabled, which needs the binding to exist
            // already.
            this@BaseButtonLoader.isEnabled = enable
        }

        attrs.readTextAttributes(context).run {
            binding?.button?.text = text

            // A default color of 0 counts as unset and falls back to white.
            binding?.button?.setTextColor(textColor?.takeIf { it.defaultColor != 0 } ?: context.getColorStateListRes(ColorResources.white))
        }
    }

    fun initView(attrs: AttributeSet) {
        // The binding must be inflated first, because applyAttributes and the state methods write
        // into it.
        binding = inflateBinding()

        onTouchListener = SwipeTouchListener(context)
        setOnTouchListener(onTouchListener)

        applyAttributes(attrs)

        // In XML, loading mode defaults to on, loading on click to off, and the overlay to on.
        context.theme.obtainStyledAttributes(attrs, ComponentStyleables.ButtonLoader, 0, 0).apply {
            try {
                enableLoader = getBoolean(ComponentStyleables.ButtonLoader_button_loader_enable_loading_mode, true)
                enableLoaderOnClick = getBoolean(ComponentStyleables.ButtonLoader_button_loader_enable_loading_onclick, false)
                enableOverlay = getBoolean(ComponentStyleables.ButtonLoader_button_loader_enable_overlay, true)
            } finally {
                recycle()
            }
        }

        val drawableColorWhite = ContextCompat.getColor(context, ColorResources.colorWhite)

        val indeterminateDrawable = binding?.progressBar?.indeterminateDrawable

        // For a layer drawable only the progress layer is tinted, leaving the other layers' colors
        // unchanged.
        if (indeterminateDrawable is LayerDrawable) {
            indeterminateDrawable.findDrawableByLayerId(ComponentIds.progress)?.setTintColor(drawableColorWhite)
        } else {
            indeterminateDrawable?.setTintColor(drawableColorWhite)
        }

        if (enableOverlay) {
            // The parent may not be set while the constructor runs. The listener waits for a
            // layout and removes itself once the overlay exists.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    attachLoaderView()
                    if (loaderView != null) viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    fun showLoadingState() {
        showLoaderView()
        isClickable = false

        // The disable view is left in whatever visibility it had before loading started.
        binding?.run {
            progressBarContainer.visibility = View.VISIBLE

            button.visibility = View.INVISIBLE
        }
    }

    override fun onLoadingStopped() {
        // Returns to whichever idle look matches the current enabled flag.
        if (isEnabled) showEnabledState() else showDisabledState()
    }

    override fun onLoadingStarted() {
        showLoadingState()
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Each listener is wrapped so a click can start loading first; passing null still clears
        // the listener.
        super.setOnClickListener(listener?.let { LoaderClickListener(it) })
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        if (enabled) showEnabledState() else showDisabledState()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the keep-screen-on flag in case the button is detached while loading.
        getActivity()?.window?.setKeepScreenOn(false)
    }

    // Finds a view by id and caches it once found.
    open fun findCachedView(id: Int): View? =
        viewCache.getOrPut(id) {
            // This return exits findCachedView with null before getOrPut can store anything.
            findViewById<View?>(id) ?: return null
        }

    inner class LoaderClickListener(private val delegate: OnClickListener?) : OnClickListener {
        override fun onClick(v: View?) {
            // Loading starts before the delegate runs, so the delegate already sees the loading
            // look. Neither enableLoader nor isLoading is checked here.
            if (enableLoaderOnClick) {
                onLoadingStarted()
            }

            delegate?.onClick(v)
        }
    }
}
