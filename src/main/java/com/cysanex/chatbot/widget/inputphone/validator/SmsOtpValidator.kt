package com.cysanex.chatbot.widget.inputphone.validator

import android.widget.EditText

/** The code received by SMS: 6 digits. */
class SmsOtpValidator(private val input: EditText) : InputValidator {
    override fun isValid(): Boolean = input.text?.toString()?.matches(Regex("^[0-9]{6}$")) == true
}
