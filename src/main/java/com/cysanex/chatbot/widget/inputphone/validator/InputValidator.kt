package com.cysanex.chatbot.widget.inputphone.validator

/** Tells whether the text of a chat input may be sent. */
interface InputValidator {
    fun isValid(): Boolean
}
