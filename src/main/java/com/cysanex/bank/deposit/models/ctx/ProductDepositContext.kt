package com.cysanex.bank.deposit.models.ctx

import com.cysanex.bank.common.ext.formatAmount

/**
 * Models a class containing all data from the user needed to send his deposit info on a product
 */
class ProductDepositContext(
    civ: String,
    name: String,
    paymentAmount: Float,
    accountNumber: String,
    private val bankAccount: String,
    fundsOrigin: String,
    private val typeLong: String,
    private val transactionId: String
) :
    DepositContext(civ, name, paymentAmount, accountNumber, fundsOrigin) {

    companion object {}

    /**
     * Uses the same "transaction" and "final_amount" keys as AccountDepositContext. Here the
     * transaction id comes from the deposit result.
     */
    override fun buildSpecificFields(): HashMap<String, String> {
        return hashMapOf(
            "type_long" to typeLong,
            "transaction" to transactionId,
            "final_amount" to paymentAmount.formatAmount('.'),
            "compte_bancaire" to bankAccount
        )
    }
}
