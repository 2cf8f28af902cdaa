/*
 * Receives the previous and the new password visibility mode whenever the mode changes.
 */
package com.cysanex.bank.common.view

interface ModeListener {
    fun onModeChanged(oldMode: CustomPasswordInputView.VisibilityMode,
                      newMode: CustomPasswordInputView.VisibilityMode)
}
