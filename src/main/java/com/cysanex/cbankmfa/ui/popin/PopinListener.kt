/*
 * Callbacks a popin dialog raises for cancel, logout and close clicks and for being shown.
 */
package com.cysanex.cbankmfa.ui.popin

interface PopinListener {
    fun onCancel()
    fun onLogout()
    fun onClose()
    fun onDismiss()
}
