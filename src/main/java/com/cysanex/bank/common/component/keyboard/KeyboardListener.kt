/*
 * Callbacks for key presses, clearing and completion from a keyboard, where onAttach does nothing
 * by default.
 */
package com.cysanex.bank.common.component.keyboard

interface KeyboardListener {
    fun onAttach() {}

    fun onKeyPressed(key: String)

    fun onClear()

    fun onDone()
}
