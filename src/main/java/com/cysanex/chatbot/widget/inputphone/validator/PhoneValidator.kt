package com.cysanex.chatbot.widget.inputphone.validator

import android.widget.EditText

/** A French mobile number: 10 digits starting with 06 or 07 (the field's filters allow no other prefix). */
class PhoneValidator(private val input: EditText) : InputValidator {
    override fun isValid(): Boolean = input.text?.toString()?.matches(Regex("^0[67][0-9]{8}$")) == true
}
