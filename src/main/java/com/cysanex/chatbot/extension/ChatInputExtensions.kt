package com.cysanex.chatbot.extension

import android.widget.EditText
import com.cysanex.chatbot.widget.inputphone.ChatEditTextView

/** The field looks disabled (dimmed) while the bot has the turn. */
fun EditText.applyDisabled() {
    alpha = 0.5f
}

fun EditText.applyEnabled() {
    alpha = 1f
}

fun clearInput(input: ChatEditTextView) {
    input.text?.clear()
}

/** The number typed in the field as shown in the conversation: "0612345678" gives "06 12 34 56 78". */
fun formattedPhone(input: ChatEditTextView): String =
    input.text.toString().replace(" ", "").chunked(2).joinToString(" ")
