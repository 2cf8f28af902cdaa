/*
 * Names three selection modes, none, radio and checkbox, and carries no data.
 */
package com.galneria.ui.enums

enum class SelectionMode {
    NONE,
    RADIO,
    CHECKBOX;
}
