/*
 * Gathers payment details for a deposit together with the payment amount, built from either a
 * DepositPayment or a PassbookPayment. Each factory copies only the fields its source supplies and
 * leaves the rest null, so a consumer can tell the two shapes apart only by which fields are set.
 * Neither factory sets c4bqAccount.
 */
package com.cysanex.bank.deposit.models

import com.cysanex.bank.business.models.deposit.DepositPayment
import com.cysanex.bank.business.models.passbookpayment.PassbookPayment

data class DepositCheckData(
    val zeTimeDeb: String? = null,
    val zeIdOperation: String? = null,
    val zePage1: String? = null,
    val zePage2: String? = null,
    val c4bqAccount: String? = null,
    val zeConsultation: String? = null,
    val chargeAmount: Float? = null,
    val chargeRate: String? = null,
    val investedAmount: Float? = null,
    val paymentAmount: Int,
) {
    companion object {
        /**
         * Copies the page, timing, consultation, charge and invested values; zeIdOperation stays
         * null.
         */
        fun fromDepositPayment(depositPayment: DepositPayment, paymentAmount: Int) =
            DepositCheckData(
                zePage1 = depositPayment.zePage1,
                zePage2 = depositPayment.zePage2,
                zeTimeDeb = depositPayment.zeTimeDeb,
                zeConsultation = depositPayment.zeConsultation,
                chargeAmount = depositPayment.chargeAmount,
                chargeRate = depositPayment.chargeRate,
                investedAmount = depositPayment.investedAmount,
                paymentAmount = paymentAmount,
            )

        /**
         * Sets only zeIdOperation and paymentAmount; the page, charge and invested fields all stay
         * null.
         */
        fun fromPassbookPayment(passbookPayment: PassbookPayment, paymentAmount: Int) =
            DepositCheckData(
                zeIdOperation = passbookPayment.zeIdOperation,
                paymentAmount = paymentAmount,
            )
    }
}
