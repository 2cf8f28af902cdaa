/*
 * Builds the domain model of a passbook payment from either the checking or the validating
 * response, converting each ELC datum with PassbookPaymentElcData.buildFrom.
 */
package com.cysanex.bank.business.models.passbookpayment

import com.cysanex.bank.business.dto.PassbookPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PassbookPaymentValidatingResponseDto

data class PassbookPayment(
    val amountErrorFlag: String?,
    val zeIdOperation: String?,
    val elcDataList: List<PassbookPaymentElcData>
) {
    companion object {
        /**
         * A null DTO still yields a model: zeIdOperation becomes null and elcDataList becomes an
         * empty list rather than null.
         */
        fun buildFrom(dto: PassbookPaymentCheckingResponseDto?) = PassbookPayment(
            amountErrorFlag = dto?.amountErrorFlag.toString(),
            zeIdOperation = dto?.zeIdOperation,
            elcDataList = dto?.passbookResponseElcDatumDtos
                ?.map { PassbookPaymentElcData.buildFrom(it) }
                ?: listOf()
        )

        /**
         * Mirrors the checking overload field for field.
         */
        fun buildFrom(dto: PassbookPaymentValidatingResponseDto?) = PassbookPayment(
            amountErrorFlag = dto?.amountErrorFlag.toString(),
            zeIdOperation = dto?.zeIdOperation,
            elcDataList = dto?.passbookResponseElcDatumDtos
                ?.map { PassbookPaymentElcData.buildFrom(it) }
                ?: listOf()
        )
    }
}
