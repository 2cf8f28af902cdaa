package com.cysanex.chatbot.ui

import com.cysanex.chatbot.model.Sender
import com.cysanex.chatbot.widget.inputphone.ChatEditTextView.InputDataType

/**
 * What a chat view offers to the code driving the conversation: handlers for what the user does
 * (types a message, taps an answer button or an image) and the calls that add bot or user
 * messages.
 */
interface ChatEventListener {

    /** [handleCTA] gets the position of the answer button tapped in the last bot message. */
    fun setCtaHandler(handleCTA: (position: Int) -> Unit)

    fun setImageHandler(handleImage: () -> Unit)

    /** [handleMessage] gets the text the user sent. */
    fun setMessageHandler(handleMessage: (String) -> Unit)

    /** Adds a message and hands the input back to the user. */
    fun onMessage(
        who: Sender,
        message: String?,
        delay: Int? = null,
        ctaList: String? = null,
        responseType: InputDataType? = null,
        imageList: Map<Int, String>? = null
    )

    /** Adds a message while the bot keeps the turn (the input stays disabled). */
    fun onTyping(who: Sender, message: String?, delay: Int? = null, ctaList: String? = null)

    /** Adds a message whose buttons and images also tell the bot to wait. */
    fun onMessageWait(
        who: Sender,
        message: String?,
        delay: Int? = null,
        ctaList: String? = null,
        responseType: InputDataType? = null,
        imageList: Map<Int, String>? = null
    )
}
