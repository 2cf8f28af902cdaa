package com.cysanex.chatbot.model

/** A message typed by the user. */
class TextMessage(message: String?) : ChatMessage(message)
