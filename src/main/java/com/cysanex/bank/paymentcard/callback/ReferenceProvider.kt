/*
 * Host-supplied text that ReferenceFragment shows; it may return null.
 */
package com.cysanex.bank.paymentcard.callback

interface ReferenceProvider {

    fun getReferenceText(): String?

}
