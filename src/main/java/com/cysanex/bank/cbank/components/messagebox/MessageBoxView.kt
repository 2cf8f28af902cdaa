package com.cysanex.bank.cbank.components.messagebox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.cysanex.bank.cbank.components.ComponentIds
import com.cysanex.bank.cbank.components.ComponentStyleables
import com.cysanex.bank.cbank.components.databinding.MessageBoxBinding

open class MessageBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var messageText: String? = ""
    private var actionText: String? = null

    lateinit var binding: MessageBoxBinding

    init {
        setUp(attrs)
    }

    private fun setUp(attrs: AttributeSet?) {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and setActionButton can find them by id.
        binding = MessageBoxBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let {
            // Attributes are read only when XML supplied them; a view built in code keeps the
            // defaults.
            val typedArray = context.theme.obtainStyledAttributes(it, ComponentStyleables.MessageBox, 0, 0)
            try {
                messageText = typedArray.getString(ComponentStyleables.MessageBox_messageText)
                actionText = typedArray.getString(ComponentStyleables.MessageBox_actionText)
            } finally {
                typedArray.recycle()
            }
        }

        binding.message.text = messageText
        // Any non-null actionText shows the action; the null default kept when attrs is null leaves
        // it hidden.
        actionText?.let {
            binding.action.text = it
            binding.action.visibility = VISIBLE
        }
    }

    /**
     * Set the CTA
     */
    fun setActionButton(msg: String, clickAction: () -> Unit) {
        findViewById<AppCompatTextView>(ComponentIds.action).apply {
            text = msg
            visibility = View.VISIBLE
            // Each call replaces the previous click listener.
            setOnClickListener { clickAction() }
        }
    }

    /**
     * Change the message text
     */
    fun setMessageText(msg: String) {
        binding.message.text = msg
    }
}
