package com.cysanex.chatbot.model

/** The "bot is typing" indicator, shown as animated dots. */
class TypingMessage : ChatMessage(null)
