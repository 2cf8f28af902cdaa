/*
 * Wraps an inner button and a progress indicator, and shows the indicator in place of the label
 * while loading. Each constructor inflates the binding into this layout, then loadAttributes reads
 * the text, the loading flag and the corner radius from XML. After that, every setter stores its
 * value and calls updateViews, which rebuilds the inner views from the stored fields. State
 * therefore has to change through those setters to be shown.
 */
package com.galneria.ui.components.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galneria.ui.AlertViewStyleable
import com.galneria.ui.TextStyles
import com.galneria.ui.databinding.ViewLoadingButtonBinding

public class LoadingButton : ConstraintLayout {

    private var buttonText: String? = null

    private var isLoading: Boolean = false

    private var cornerRadius: Int = -1

    private var binding: ViewLoadingButtonBinding

    public var text: String?
        get() = buttonText
        set(value) {
            buttonText = value
            updateViews()
        }

    public constructor(context: Context) : super(context) {
        binding = ViewLoadingButtonBinding.inflate(LayoutInflater.from(context), this)
        // With no attribute set, only defaults apply: no text, not loading, and the default corner
        // radius dimension.
        loadAttributes(null, 0)
    }

    public constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs) {
        binding = ViewLoadingButtonBinding.inflate(LayoutInflater.from(context), this)
        loadAttributes(attrs, 0)
    }

    public constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        binding = ViewLoadingButtonBinding.inflate(LayoutInflater.from(context), this)
        loadAttributes(attrs, defStyleAttr)
    }

    private fun loadAttributes(
        attrs: AttributeSet? = null,
        defStyleAttr: Int,
    ) {
        context.obtainStyledAttributes(
            attrs,
            AlertViewStyleable.LoadingButton,
            defStyleAttr,
            0,
        ).apply {
            buttonText = getString(AlertViewStyleable.LoadingButton_lbText)
            isLoading = getBoolean(AlertViewStyleable.LoadingButton_lbIsLoading, false)
            cornerRadius = getDimensionPixelSize(
                AlertViewStyleable.LoadingButton_lbCornerRadius,
                context.resources.getDimensionPixelSize(TextStyles.corner_radius_default),
            )
            // Recycled after the last read, because a typed array can't be read once it is
            // recycled.
            recycle()
        }
        updateViews()
    }

    private fun updateViews() {
        binding.loadingButtonButton.apply {
            // The label is blanked while loading, but buttonText is kept, so it returns when
            // setLoading(false) is called.
            setText(if (isLoading) "" else buttonText)
            // While loading, the inner button stays enabled and taps are blocked by setClickable
            // below; otherwise it follows this layout's enabled state.
            setEnabled(if (isLoading) true else this@LoadingButton.isEnabled)
            setCornerRadius(this@LoadingButton.cornerRadius)
            setClickable(!isLoading)
        }
        binding.loadingButtonProgress.apply {
            visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    public fun setLoading(value: Boolean) {
        isLoading = value
        updateViews()
    }

    public override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateViews()
    }

    public override fun setOnClickListener(onClick: View.OnClickListener?) {
        binding.loadingButtonButton.setOnClickListener(onClick)
    }
}
