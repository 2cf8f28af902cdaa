/*
 * Shows an alert box with an optional title, an optional message, a separator and a type-specific
 * icon and background. The values come first from XML attributes and can be changed later through
 * three properties. Each property setter re-runs updateViews, so the views follow the current
 * title, message and type. The binding is inflated by a property initializer, which runs before
 * any secondary constructor body, so it exists when initAttributes assigns the properties.
 */
package com.galneria.ui.components.alert

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galneria.ui.AlertViewStyleable
import com.galneria.ui.databinding.ViewAlertBinding
import com.galneria.ui.enums.AlertType

class AlertView : ConstraintLayout {

    var title: String? = null
        set(value) {
            field = value
            updateViews()
        }

    var message: CharSequence? = null
        set(value) {
            field = value
            updateViews()
        }

    var type: AlertType? = null
        set(value) {
            field = value
            updateViews()
        }

    private val binding = ViewAlertBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(attrs, defStyle)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        val array = context.obtainStyledAttributes(attrs, AlertViewStyleable.AlertView, defStyle, 0)

        title = array.getString(AlertViewStyleable.AlertView_alertTitle)
        message = array.getString(AlertViewStyleable.AlertView_alertMessage)
        // The alertType attribute holds the ordinal of the AlertType entry
        type = AlertType.values().find { it.ordinal == array.getInt(AlertViewStyleable.AlertView_alertType, 0) }
        array.recycle()

        updateViews()
    }

    private fun updateViews() {
        binding.alertTitle.text = title
        binding.alertTitle.visibility = if (title.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.alertMessage.text = message
        binding.alertMessage.visibility = if (message.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The separator appears only when both texts are non-empty. For example, title "Error"
        // with an empty message shows the title alone, and the message and separator are gone.
        binding.contentSeparator.visibility = if (title.isNullOrEmpty() || message.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // A null type leaves the icon and background as they were, so clearing type does not reset
        // them.
        type?.let {
            binding.alertIcon.setImageResource(it.icon)
            setBackgroundResource(it.background)
        }
    }
}
