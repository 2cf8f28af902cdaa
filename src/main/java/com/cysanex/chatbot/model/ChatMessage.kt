package com.cysanex.chatbot.model

/**
 * One entry of the conversation list. A message is active while it is the last one the user can
 * act on (its buttons and images react), and pending while the bot has not finished with it.
 */
abstract class ChatMessage(val text: String?) {

    private var active = true
    private var pending = true

    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun isPending(): Boolean = pending

    fun setPending(pending: Boolean) {
        this.pending = pending
    }
}
