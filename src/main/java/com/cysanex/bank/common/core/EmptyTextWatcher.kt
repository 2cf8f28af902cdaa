package com.cysanex.bank.common.core

import android.text.Editable
import android.text.TextWatcher

/**
 * Open, so subclasses override only the callbacks they need.
 */
open class EmptyTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Nothing to do
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Nothing to do
    }

    override fun afterTextChanged(s: Editable) {
        // Nothing to do
    }
}
