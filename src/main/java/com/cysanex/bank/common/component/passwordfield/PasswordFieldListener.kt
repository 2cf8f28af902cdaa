/*
 * Extends keyboard callbacks with error and input-state control for a password field, and the
 * default methods chain the abstract ones in a fixed order.
 */
package com.cysanex.bank.common.component.passwordfield

import com.cysanex.bank.common.component.keyboard.KeyboardListener

interface PasswordFieldListener : KeyboardListener {
    fun clearError()

    fun showErrorWithAction(errorMsg: String, clueMsg: String? = null, action: () -> Unit)

    fun focusInput()

    fun setInputEnabled(enabled: Boolean)

    fun showErrorAndDisable(errorMsg: String, clueMsg: String? = null, action: () -> Unit) {
        // The error is shown before input is disabled.
        showErrorWithAction(errorMsg, clueMsg, action)
        setInputEnabled(false)
    }

    fun resetAndFocus() {
        clearError()
        focusInput()
    }

    fun resetAndEnable() {
        clearError()
        setInputEnabled(true)
    }
}
