/*
 * Declares how a view shows popins and reacts to cancellation.
 */
package com.cysanex.bank.mfa.cbank

interface SecureKeyPopinView {
    fun showPopin(popinData: InfoPopinData, completeInfoVisible: Boolean)
    fun showInfoPopin(info: InfoPopinData)
    fun onCancel()
}
