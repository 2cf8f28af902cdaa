package com.cysanex.chatbot.widget.inputphone.validator

import android.widget.EditText

/** Free text: anything but blanks. */
class StringValidator(private val input: EditText) : InputValidator {
    override fun isValid(): Boolean = input.text?.isNotBlank() == true
}
