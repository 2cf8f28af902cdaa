/*
 * Declares the callback a host activity implements so that secure-key screens can switch its
 * processing state.
 */
package com.cysanex.bank.mfa.hubprofil

interface HubSecureKeyInterface {

    fun setProcessing(boolean: Boolean)
}
