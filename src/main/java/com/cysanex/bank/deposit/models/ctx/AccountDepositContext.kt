package com.cysanex.bank.deposit.models.ctx

import com.cysanex.bank.common.ext.formatAmount

/**
 * Models a class containing all data from the user needed to send his deposit info on an account
 *
 */
class AccountDepositContext constructor(
    civ: String,
    name: String,
    private val zeIdOperation: String,
    paymentAmount: Float,
    accountNumber: String,
    private val accountName: String,
    fundsOrigin: String
) : DepositContext(civ, name, paymentAmount, accountNumber, fundsOrigin) {

    companion object {}

    /**
     * "transaction" carries the checked amount's transaction id. The amount uses '.' as its
     * separator.
     */
    override fun buildSpecificFields(): HashMap<String, String> {
        return hashMapOf(
            "transaction" to zeIdOperation,
            "selected_account_name" to accountName,
            "final_amount" to paymentAmount.formatAmount('.')
        )
    }
}
