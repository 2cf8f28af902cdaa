/*
 * Callback contract; by default, receiving a callback simply forwards it to onCallbackSuccess.
 */
package com.cysanex.bank.rgpd.editingprofile

interface RgpdCallbackBehavior<T> {
    fun onCallbackReceived(callback: T) = onCallbackSuccess(callback)
    fun onCallbackSuccess(callback: T)
}
