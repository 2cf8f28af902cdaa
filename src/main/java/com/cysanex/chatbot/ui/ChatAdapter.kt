/*
 * Binds a list of ChatMessage to three row layouts chosen by getItemViewType: typing, bot and
 * user. onBindViewHolder sets the text and, for bot messages, builds the answer buttons and the
 * image's visibility. The messages list is read by reference, and the two handlers set by
 * setOnImageClick and setOnCtaClick are shared by every row.
 */
package com.cysanex.chatbot.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.chatbot.R
import com.cysanex.chatbot.model.BotMessage
import com.cysanex.chatbot.model.ChatMessage
import com.cysanex.chatbot.model.TypingMessage

/**
 * Shows the conversation: bot messages on the left with their answer buttons and image, user
 * messages on the right, and the typing indicator. Buttons and images react only while their
 * message is active (the last one the user can answer).
 */
class ChatAdapter(private val messages: List<ChatMessage>) : RecyclerView.Adapter<ChatAdapter.MessageHolder>() {

    /**
     * The defaults do nothing, so a tap that comes before a handler is set is ignored.
     */
    private var imageHandler: () -> Unit = {}
    private var ctaHandler: (Int) -> Unit = {}

    fun setOnImageClick(handleImage: () -> Unit) {
        imageHandler = handleImage
    }

    fun setOnCtaClick(handleCTA: (Int) -> Unit) {
        ctaHandler = handleCTA
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Anything that is neither typing nor bot, for example a TextMessage, is drawn as a user row.
     */
    override fun getItemViewType(position: Int): Int = when (messages[position]) {
        is TypingMessage -> TYPE_TYPING
        is BotMessage -> TYPE_BOT
        else -> TYPE_USER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        val layout = when (viewType) {
            TYPE_TYPING -> R.layout.chat_item_typing
            TYPE_BOT -> R.layout.chat_item_bot
            else -> R.layout.chat_item_user
        }
        return MessageHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]
        // The views are optional, so a layout without chat_item_text, such as the typing row,
        // simply skips this step.
        holder.text?.text = message.text
        if (message is BotMessage) {
            bindButtons(holder, message)
            holder.image?.apply {
                // A null or empty imageList hides the image. Only visibility is set here; the
                // map's entries are not read.
                visibility = if (message.imageList.isNullOrEmpty()) View.GONE else View.VISIBLE
                // isActive is checked at tap time, so a message deactivated after binding stops
                // reacting without a rebind.
                setOnClickListener { if (message.isActive()) imageHandler() }
            }
        }
    }

    private fun bindButtons(holder: MessageHolder, message: BotMessage) {
        val container = holder.buttons ?: return
        // Holders are reused, so the buttons of the previous message must be removed first.
        container.removeAllViews()
        message.ctaLabels.forEachIndexed { index, label ->
            val button = LayoutInflater.from(container.context)
                .inflate(R.layout.chat_item_cta, container, false) as Button
            button.text = label
            // The enabled state shows whether the message was active at bind time, and the click
            // listener checks again when tapped.
            button.isEnabled = message.isActive()
            button.setOnClickListener {
                // index counts positions in ctaLabels after blanks are dropped. For "Yes| |No",
                // Yes gives 0 and No gives 1.
                if (message.isActive()) ctaHandler(index)
            }
            container.addView(button)
        }
        // The container is hidden when there are no labels, so it takes no space under the text.
        container.visibility = if (message.ctaLabels.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Each lookup may be null, because not every layout has every view.
     */
    class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView? = view.findViewById(R.id.chat_item_text)
        val buttons: LinearLayout? = view.findViewById(R.id.chat_item_ctas)
        val image: ImageView? = view.findViewById(R.id.chat_item_image)
    }

    /**
     * These numbers are only compared inside this adapter, between getItemViewType and
     * onCreateViewHolder.
     */
    companion object {
        private const val TYPE_BOT = 0
        private const val TYPE_USER = 1
        private const val TYPE_TYPING = 2
    }
}
