/*
 * Displays a title, description and optional icon, read once from XML attributes into an inflated
 * bubble layout. Every constructor funnels into init, and nothing in the class changes the content
 * afterwards.
 */
package com.cysanex.bank.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.databinding.InfoBubbleBinding

class InfoBubbleView : FrameLayout {

    private lateinit var _binding: InfoBubbleBinding

    constructor(context: Context) : super(context) {
        init(attrs = null, defStyleAttr = 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, defStyleAttr = 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        val inflater = LayoutInflater.from(context)
        // Attached to this view at once, so the bound views exist before the attributes are
        // applied.
        _binding = InfoBubbleBinding.inflate(inflater, this, true)

        val typedArray = context.obtainStyledAttributes(attrs,
                                                        Styleables.InfoBubbleView,
                                                        defStyleAttr,
                                                        0)

        _binding.infoBubbleTitle.text = typedArray.getString(R.styleable.InfoBubbleView_infoBubbleTitle)
        _binding.infoBubbleDescription.text =
            typedArray.getString(R.styleable.InfoBubbleView_infoBubbleDescription)

        val infoIcon = typedArray.getDrawable(R.styleable.InfoBubbleView_infoBubbleIcon)
        // With no icon attribute the icon view is hidden (gone), so its space collapses.
        _binding.infoIcon.isVisible = infoIcon != null
        _binding.infoIcon.setImageDrawable(infoIcon)

        // The typed array must not be read after recycle, so every read comes before it.
        typedArray.recycle()
    }
}
