package com.cysanex.chatbot.model

/**
 * A message of the bot. [ctaList] holds its answer buttons as one string, labels separated by
 * "|"; [imageList] maps a position to an image shown under the text (tapping it calls the image
 * handler); [delay] is the pause, in milliseconds, the bot asked for before its next message.
 */
class BotMessage(
    message: String?,
    val delay: Int?,
    val ctaList: String?,
    val imageList: Map<Int, String>?
) : ChatMessage(message) {

    /** The answer buttons, in order; empty when the message has none. */
    val ctaLabels: List<String>
        get() = ctaList?.split("|")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
}
