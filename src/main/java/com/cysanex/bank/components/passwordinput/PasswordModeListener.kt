/*
 * Callback that receives the previous and new password display modes.
 */
package com.cysanex.bank.components.passwordinput

interface PasswordModeListener {
    fun onModeChanged(oldMode: PasswordInputView.ViewMode, newMode: PasswordInputView.ViewMode)
}
