package com.cysanex.bank.cbank.components.spinner

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.cysanex.bank.cbank.components.ComponentIds
import com.cysanex.bank.cbank.components.ColorResources
import com.cysanex.bank.cbank.components.databinding.SpinnerLoaderBinding
import com.cysanex.bank.common.ext.setTintColor

/**
 * A loading spinner view that fades in when shown.
 */
open class SpinnerView : LinearLayout {

    lateinit var binding: SpinnerLoaderBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Runs inside every constructor after the superclass one, so the binding exists before any
     * public method is called.
     */
    init {
        inflateBinding(context)
    }

    /**
     * Apply the blue grey tint to the progress bar.
     */
    open fun applyTint() {
        val tintColor = ContextCompat.getColor(context, ColorResources.colorBlueGrey)
        binding.progressBar.indeterminateDrawable?.let { drawable ->
            // If the indeterminateDrawable is a LayerDrawable, we retrieve the spinner
            // layer of the LayerDrawable and apply the color to it.
            if (drawable is LayerDrawable) {
                drawable.findDrawableByLayerId(ComponentIds.progressBarSpinner)?.setTintColor(tintColor)
            } else {
                drawable.setTintColor(tintColor)
            }
        }
    }

    /**
     * Inflate the binding for the spinner layout.
     */
    private fun inflateBinding(context: Context) {
        binding = SpinnerLoaderBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // A new spinner starts visible and fading in; callers must hide it explicitly.
        show()
        // applyTint is open and called during construction, so an override runs before the
        // subclass's own properties are initialized.
        applyTint()
    }

    /**
     * Show the progress bar.
     */
    open fun show() {
        binding.progressBar.apply {
            // Alpha is reset first so every show fades in from fully transparent over 100 ms, even
            // when already visible.
            alpha = 0F
            visibility = View.VISIBLE
            animate()
                .alpha(1F)
                .setDuration(100)
                .start()
        }
    }

    /**
     * Hide the progress bar.
     */
    open fun hide() {
        binding.progressBar.apply {
            visibility = View.INVISIBLE
            // Cancelling stops a running fade-in from changing alpha while hidden.
            animate().cancel()
        }
    }
}
