/*
 * Host callbacks invoked by InactiveButtonsFragment's back-to-home and new-card buttons.
 */
package com.cysanex.bank.paymentcard.callback

interface ActiveButtonsListener {

    fun onBackToHomeClicked()

    fun onNewCardClicked()

}
