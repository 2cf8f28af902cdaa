/*
 * Shows a label and value pair with an optional separator, arranged by a layout style attribute.
 * Style 0 puts the value on the label's row, after it and aligned to the end. Any other style
 * stacks the value under the label, aligned to the start. Each constructor inflates the binding
 * before readAttributes, because the label and value setters call updateTexts, which touches the
 * binding. Separator visibility and layout style come only from attributes. Label and value can be
 * changed later through their setters.
 */
package com.cysanex.bank.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.databinding.ViewLabelValueBinding

class LabelValueView : FrameLayout {

    var label: String? = null
        set(value) {
            field = value
            updateTexts()
        }

    var value: CharSequence? = null
        set(value) {
            field = value
            updateTexts()
        }

    private var visible: Boolean = true

    private var layoutStyle = 0

    /**
     * Must be assigned before label or value is set; each constructor does this first.
     */
    private var binding: ViewLabelValueBinding

    constructor(context: Context) : super(context) {
        binding = ViewLabelValueBinding.inflate(LayoutInflater.from(context), this, true)
        readAttributes(attrs = null, defStyleAttr = 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ViewLabelValueBinding.inflate(LayoutInflater.from(context), this, true)
        readAttributes(attrs, defStyleAttr = 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewLabelValueBinding.inflate(LayoutInflater.from(context), this, true)
        readAttributes(attrs, defStyleAttr)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs,
                                                        Styleables.LabelValueView,
                                                        defStyleAttr,
                                                        0)

        // The styleable is read by position, so these indexes must follow the attribute order of
        // Styleables.LabelValueView. Each setter here already calls updateTexts, before visible is
        // read.
        label = typedArray.getString(1)
        value = typedArray.getString(4)
        visible = typedArray.getBoolean(0, true)
        layoutStyle = typedArray.getInt(3, 0)
        // -1 marks "no appearance given", and applyTextAppearance skips that view.
        val labelTextAppearance =
            typedArray.getResourceId(2, -1)
        val valueTextAppearance =
            typedArray.getResourceId(5, -1)

        typedArray.recycle()

        // Appearance goes first and layout second, and updateTexts runs last so the separator uses
        // the visible value read above.
        applyTextAppearance(labelTextAppearance, valueTextAppearance)
        applyLayout()
        updateTexts()
    }

    private fun updateTexts() {
        binding.labelText.text = label
        binding.valueText.text = value
        binding.separatorView.isVisible = visible
    }

    private fun applyTextAppearance(labelTextAppearance: Int, valueTextAppearance: Int) {
        if (labelTextAppearance != -1) {
            TextViewCompat.setTextAppearance(binding.labelText, labelTextAppearance)
        }
        if (valueTextAppearance != -1) {
            TextViewCompat.setTextAppearance(binding.valueText, valueTextAppearance)
        }
    }

    /**
     * Edits the inflated layout params in place and is called only from readAttributes during
     * construction.
     */
    private fun applyLayout() {
        if (layoutStyle == 0) {
            (binding.labelText.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    leftMargin,
                    resources.getDimensionPixelSize(R.dimen.common_margin_normal),
                    rightMargin,
                    bottomMargin
                )
            }

            binding.valueText.textAlignment = TEXT_ALIGNMENT_VIEW_END

            (binding.valueText.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    leftMargin,
                    resources.getDimensionPixelSize(R.dimen.common_margin_normal),
                    rightMargin,
                    bottomMargin
                )

                // Each branch sets one top anchor and one start anchor and unsets the other, so
                // the two value constraints from the layout cannot both apply.
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = ConstraintLayout.LayoutParams.UNSET

                startToStart = ConstraintLayout.LayoutParams.UNSET
                startToEnd = binding.labelText.id
            }

        } else {
            (binding.labelText.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    leftMargin,
                    0,
                    rightMargin,
                    bottomMargin
                )
            }

            // In the stacked style the value starts under the label with no top margin on either
            // text.
            binding.valueText.textAlignment = TEXT_ALIGNMENT_VIEW_START

            (binding.valueText.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
                    leftMargin,
                    0,
                    rightMargin,
                    bottomMargin
                )

                topToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = binding.labelText.id

                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                startToEnd = ConstraintLayout.LayoutParams.UNSET
            }
        }
    }
}
