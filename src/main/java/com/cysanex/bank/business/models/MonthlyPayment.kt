/*
 * Reduces a monthly-payment change response to its customer and operation reference numbers,
 * tolerating any missing level.
 */
package com.cysanex.bank.business.models

import com.cysanex.bank.business.dto.MonthlyPaymentResponseDto

data class MonthlyPayment(
    val customerReferenceNumber: String? = null,
    val operationReferenceNumber: String? = null
) {
    companion object {
        /**
         * A null DTO or any null nested object gives null for both fields rather than throwing.
         */
        fun buildFrom(dto: MonthlyPaymentResponseDto?) = MonthlyPayment(
            customerReferenceNumber = dto?.changeMonthlyPayment?.onlineCreditSubscriptionProcessingResponse?.customerReferenceNumber,
            operationReferenceNumber = dto?.changeMonthlyPayment?.onlineCreditSubscriptionProcessingResponse?.operationReferenceNumber
        )
    }
}
