/*
 * Maps one ELC datum of a passbook response to an account, rendered as text, and its optional
 * available amount.
 */
package com.cysanex.bank.business.models.passbookpayment

import com.cysanex.bank.business.dto.PassbookResponseElcDataDto

data class PassbookPaymentElcData(
    val elcAccount: String,
    val availableAmount: Float?
) {
    companion object {
        fun buildFrom(dto: PassbookResponseElcDataDto) = PassbookPaymentElcData(
            elcAccount = dto.elcAccount.toString(),
            availableAmount = dto.availableAmount
        )
    }
}
