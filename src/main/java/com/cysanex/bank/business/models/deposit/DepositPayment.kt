/*
 * Holds one deposit payment's amounts, charge rate, account identifiers and page fields, filled
 * from one of three backend response DTOs through overloaded buildFrom factories. The compiler
 * picks the overload from the DTO's static type. The checking and validating variants delegate to
 * private builders with identical mappings, while the life-insurance variant maps a different
 * subset of fields. Any field a source does not supply keeps its null default.
 */
package com.cysanex.bank.business.models.deposit

import com.cysanex.bank.business.dto.PostLifeInsuranceResponseDto
import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentValidatingResponseDto

/**
 * Every property defaults to null, so each factory sets only the fields its source DTO provides
 * and the rest stay null.
 */
data class DepositPayment(
    val chargeAmount: Float? = null,
    val chargeRate: String? = null,
    val existingAnniversaryOffer: Boolean? = null,
    val investedAmount: Float? = null,
    val paymentAmount: Float? = null,
    val zePage1: String? = null,
    val zePage2: String? = null,
    val zeTimeDeb: String? = null,
    val amountErrorFlag: Boolean? = null,
    val bankAccountIDAccountNumber: String? = null,
    val bankAccountIDBranchDomiciliation: String? = null,
    val zeConsultation: String? = null,
    val transactionId: String? = null
) {

    companion object {
        /**
         * Fills existingAnniversaryOffer, zePage2 and zeTimeDeb, which the securities-account
         * builders leave null, and leaves zeConsultation and transactionId null; amounts read
         * through safe calls, so a missing amount stays null instead of throwing.
         */
        fun buildFrom(dto: PostLifeInsuranceResponseDto): DepositPayment =
            DepositPayment(
                chargeAmount = dto.chargeAmount?.toFloat(),
                chargeRate = dto.chargeRate.toString(),
                existingAnniversaryOffer = dto.existingAnniversaryOffer,
                investedAmount = dto.investedAmount?.toFloat(),
                paymentAmount = dto.paymentAmount?.toFloat(),
                zePage1 = dto.zePage1,
                zePage2 = dto.zePage2,
                zeTimeDeb = dto.zeTimeDeb.toString(),
                amountErrorFlag = dto.amountErrorFlag,
                bankAccountIDAccountNumber = dto.bankAccountIDAccountNumber.toString(),
                bankAccountIDBranchDomiciliation = dto.bankAccountIDBranchDomiciliation
            )

        /**
         * Amounts pass through toFloat, so they keep only Float precision of about seven
         * significant digits; for example 1234567.89 becomes 1234567.9.
         */
        private fun buildFromCheckingResponse(result: PostSecuritiesAccountPaymentCheckingResponseDto) =
            DepositPayment(
                chargeAmount = result.chargeAmount.toFloat(),
                chargeRate = result.chargeRate.toString(),
                investedAmount = result.investedAmount.toFloat(),
                paymentAmount = result.paymentAmount.toFloat(),
                zePage1 = result.zePage1,
                amountErrorFlag = result.amountErrorFlag,
                bankAccountIDAccountNumber = result.bankAccountIDAccountNumber.toString(),
                bankAccountIDBranchDomiciliation = result.bankAccountIDBranchDomiciliation,
                zeConsultation = result.zeConsultation,
                transactionId = result.transactionId
            )

        /**
         * Performs the same field-for-field mapping as buildFromCheckingResponse, applied to the
         * validating DTO type, so a change to one mapping usually needs the same change in the
         * other.
         */
        private fun buildFromValidatingResponse(result: PostSecuritiesAccountPaymentValidatingResponseDto) =
            DepositPayment(
                chargeAmount = result.chargeAmount.toFloat(),
                chargeRate = result.chargeRate.toString(),
                investedAmount = result.investedAmount.toFloat(),
                paymentAmount = result.paymentAmount.toFloat(),
                zePage1 = result.zePage1,
                amountErrorFlag = result.amountErrorFlag,
                bankAccountIDAccountNumber = result.bankAccountIDAccountNumber.toString(),
                bankAccountIDBranchDomiciliation = result.bankAccountIDBranchDomiciliation,
                zeConsultation = result.zeConsultation,
                transactionId = result.transactionId
            )

        /**
         * Public entry points stay overloads of buildFrom, so callers use one name whatever the
         * response type.
         */
        fun buildFrom(dto: PostSecuritiesAccountPaymentCheckingResponseDto): DepositPayment =
            buildFromCheckingResponse(dto)

        fun buildFrom(dto: PostSecuritiesAccountPaymentValidatingResponseDto): DepositPayment =
            buildFromValidatingResponse(dto)

    }
}
