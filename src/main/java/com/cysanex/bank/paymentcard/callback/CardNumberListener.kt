/*
 * Callback through which a selected card number string is handed on.
 */
package com.cysanex.bank.paymentcard.callback

interface CardNumberListener {

    fun onCardNumberSelected(cardNumber: String)

}
