/*
 * Carries one fractioned payment's figures as a BaseDto.
 */
package com.cysanex.bank.common.model.paymentfraction

import com.cysanex.bank.common.dto.BaseDto

/**
 * Only numberMensualite is numeric; every amount, rate and date travels as preformatted text, so
 * callers must parse it before any arithmetic.
 */
data class PaymentFractionDto(
    val numberMensualite : Int,
    val amount : String,
    val purchaseDate: String,
    val futurePayment: String,
    val dateFuturePayment : String,
    val remainOfMonthlyPayments : String,
    val monthlyAmount : String,
    val taeg : String,
    val costOfInsurance : String,
    val totalAmount : String,
    val dateEstimateRefund : String ) : BaseDto()
