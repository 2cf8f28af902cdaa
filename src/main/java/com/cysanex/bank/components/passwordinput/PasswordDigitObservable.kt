/*
 * Lets a source register listeners that are told about password display-mode changes.
 */
package com.cysanex.bank.components.passwordinput

interface PasswordDigitObservable {
    fun addListener(listener: PasswordModeListener)
}
