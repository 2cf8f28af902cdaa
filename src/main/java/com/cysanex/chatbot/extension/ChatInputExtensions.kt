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

/** Empties the field through setText, which the phone prefix filter lets through (a plain clear it refuses). */
fun clearInput(input: ChatEditTextView) {
    input.setText("")
}

/** The number typed in the field as shown in the conversation: "0612345678" gives "06 12 34 56 78". */
fun formattedPhone(input: ChatEditTextView): String =
    input.text.toString().replace(" ", "").chunked(2).joinToString(" ")
