package com.cysanex.chatbot.model

/** Who wrote a message: the bot (left side) or the user (right side). */
enum class Sender {
    BOT,
    USER
}
