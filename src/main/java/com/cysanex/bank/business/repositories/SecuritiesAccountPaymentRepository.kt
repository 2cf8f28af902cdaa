/*
 * Wraps two remote APIs for securities-account operations and turns their responses into domain
 * results. Deposits have a checking call and a validating call. Both build the same kind of input
 * DTO and map the response through DepositPayment.buildFrom. A withdrawal goes through a separate
 * API and yields only the transaction id as a string.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentValidatingResponseDto
import com.cysanex.bank.business.dto.PostWithdrawalFromSecuritiesAccountResponseDto
import com.cysanex.bank.business.laravel.api.SecuritiesAccountPaymentApi
import com.cysanex.bank.business.laravel.api.SecuritiesWithdrawalApi
import com.cysanex.bank.business.laravel.models.PostSecuritiesAccountPaymentInputDto
import com.cysanex.bank.business.models.deposit.DepositPayment
import io.reactivex.Single

class SecuritiesAccountPaymentRepository(
    private val versementTitreApi: SecuritiesAccountPaymentApi,
    private val retraitTitreApi: SecuritiesWithdrawalApi
) {
    /**
     * Passes true as the fourth input field and turns a missing libFundsOrigin into an empty
     * string, so the request input never holds null there.
     */
    fun checkDeposit(accountNumber: String, amount: Int, fundsOrigin: String, libFundsOrigin: String?): Single<DepositPayment> {
        return PostSecuritiesAccountPaymentInputDto(accountNumber, amount, fundsOrigin, true, libFundsOrigin ?: "")
            .let(versementTitreApi::checkSecuritiesAccountPayment)
            .map(::toDepositPaymentFromChecking)
    }

    /**
     * Both strings are parsed before the API is called. A non-numeric accountNumber, or an amount
     * written as "12,5" rather than "12.5", throws NumberFormatException from this method itself
     * instead of arriving as an error in the returned Single.
     */
    fun withdraw(accountNumber: String, amount: String): Single<String> {
        return retraitTitreApi.withdrawFromSecuritiesAccount(
            accountId = accountNumber.toLong(),
            amount = amount.toDouble()
        ).map(::extractTransactionId)
    }

    fun validateDeposit(
        accountNumber: String,
        amount: Int,
        fundsOrigin: String,
        zeConsultation: String,
        zePage1: String,
        libFundsOrigin: String?
    ): Single<DepositPayment> {
        // Holds the same fields as checkDeposit, plus an explicit null in sixth position and the
        // two ze values, which are passed through unchanged.
        return PostSecuritiesAccountPaymentInputDto(
            accountNumber,
            amount,
            fundsOrigin,
            true,
            libFundsOrigin ?: "",
            null,
            zeConsultation,
            zePage1
        )
            .let(versementTitreApi::validateSecuritiesAccountPayment)
            .map(::toDepositPaymentFromValidating)
    }

    companion object {
        private fun toDepositPaymentFromChecking(responseDto: PostSecuritiesAccountPaymentCheckingResponseDto) = DepositPayment.buildFrom(responseDto)
        /**
         * If the response, its validatingCaptureResponse or its transactionId is null, the !!
         * throws inside map, so the Single ends with a NullPointerException rather than emitting a
         * value.
         */
        private fun extractTransactionId(responseDto: PostWithdrawalFromSecuritiesAccountResponseDto) = responseDto.response?.validatingCaptureResponse?.transactionId!!.toString()
        private fun toDepositPaymentFromValidating(responseDto: PostSecuritiesAccountPaymentValidatingResponseDto) = DepositPayment.buildFrom(responseDto)
    }
}
