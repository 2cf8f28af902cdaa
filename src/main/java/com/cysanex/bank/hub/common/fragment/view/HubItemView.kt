/*
 * Custom ConstraintLayout row that inflates its own binding layout into itself, then copies an
 * optional title and icon from XML attributes into the bound views. Attributes are read once, at
 * construction; later changes go through binding.
 */
package com.cysanex.bank.hub.common.fragment.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysanex.bank.R
import com.cysanex.bank.databinding.HubItemViewBinding

/**
 * Hub item row showing a title and an icon, both read from the `title` and `icon` attributes.
 */
internal class HubItemView(context: Context, attr: AttributeSet? = null) : ConstraintLayout(context, attr) {

    lateinit var binding: HubItemViewBinding

    init {
        val inflater = LayoutInflater.from(context)

        // Passing true attaches the inflated layout to this view, and the binding must exist
        // before attributes are applied below.
        binding = HubItemViewBinding.inflate(inflater, this, true)

        // Rows created without attributes keep whatever title and icon the inflated layout
        // defines.
        if (attr != null) {
            val array = context.obtainStyledAttributes(attr, R.styleable.HubItemView)
            val title = array.getString(R.styleable.HubItemView_title)
            if (title != null) {
                binding.titleText.text = title
            }
            val icon = array.getDrawable(R.styleable.HubItemView_icon)
            if (icon != null) {
                binding.icon.setImageDrawable(icon)
            }
            // The TypedArray is recycled only after both reads, since it cannot be read
            // afterwards.
            array.recycle()
        }
    }
}
