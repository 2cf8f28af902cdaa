/*
 * Maps editor kinds to android.text.InputType flags, building composite ones by adding a flag to a
 * base class. For example, NUMBER_DECIMAL is TYPE_CLASS_NUMBER plus the decimal flag, and PRICE
 * reuses that same value.
 */
package com.galneria.ui.enums

enum class InputType {
    TEXT {
        override val type = android.text.InputType.TYPE_CLASS_TEXT
    },
    MULTILINE {
        override val type = TEXT.type + android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
    },
    NUMBER {
        override val type = android.text.InputType.TYPE_CLASS_NUMBER
    },
    NUMBER_DECIMAL {
        override val type = NUMBER.type + android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
    },
    PRICE {
        override val type = NUMBER_DECIMAL.type
    },
    TEXT_ALL_CAPS {
        override val type = TEXT.type + android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
    };

    abstract val type: Int
}
