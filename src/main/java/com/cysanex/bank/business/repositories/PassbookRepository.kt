/*
 * Wraps the passbook payment and withdrawal APIs. A payment goes through two calls, a check and a
 * validation, that send the same base input with isMobile set to true and a null operation type
 * turned into an empty label; validation adds c4bqAccount and zeIdOperation. Both results map to
 * PassbookPayment through buildFrom overloads, while a withdrawal yields only the operation id
 * taken from the nested response.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.PassbookPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PassbookPaymentValidatingResponseDto
import com.cysanex.bank.business.dto.PostWithdrawalFromPassbookResponseDto
import com.cysanex.bank.business.laravel.api.PassbookAccountApi
import com.cysanex.bank.business.laravel.api.PassbookPaymentApi
import com.cysanex.bank.business.laravel.models.PassbookPaymentInputDto
import com.cysanex.bank.business.laravel.models.PostWithdrawalFromPassbookInputDto
import com.cysanex.bank.business.models.passbookpayment.PassbookPayment
import io.reactivex.Observable
import io.reactivex.Single

class PassbookRepository(
    private val versementLivretApi: PassbookPaymentApi,
    private val passbookApi: PassbookAccountApi
) {

    /**
     * operationType.let { it.orEmpty() } sends "" for null, so libFundsOrigin is never null;
     * fields not named here keep the DTO's defaults.
     */
    fun checkPassbookPayment(
        accountNumber: String,
        amount: Int,
        fundsOrigin: String,
        operationType: String?
    ): Single<PassbookPayment> =
        versementLivretApi.checkPassbookPayment(
            PassbookPaymentInputDto(
                accountNumber = accountNumber,
                amount = amount,
                fundsOrigin = fundsOrigin,
                libFundsOrigin = operationType.let { it.orEmpty() },
                isMobile = true
            )
        ).map { it.toPassbookPaymentFromChecking() }

    fun validatePassbookPayment(
        accountNumber: String,
        amount: Int,
        fundsOrigin: String,
        c4bqAccount: String,
        zeIdOperation: String,
        operationType: String?
    ): Single<PassbookPayment> =
        versementLivretApi.validatePassbookPayment(
            PassbookPaymentInputDto(
                accountNumber = accountNumber,
                amount = amount,
                c4bqAccount = c4bqAccount,
                fundsOrigin = fundsOrigin,
                libFundsOrigin = operationType.let { it.orEmpty() },
                isMobile = true,
                zeIdOperation = zeIdOperation
            )
        ).map { it.toPassbookPaymentFromValidating() }

    /**
     * Converted to an Observable so that a missing id can complete with no items instead of an
     * error: a response carrying an id emits exactly one string, otherwise the stream completes
     * empty. Errors from the API call still arrive as errors.
     */
    fun postWithdrawalFromPassbook(
        accountNumber: String,
        amount: String
    ): Observable<String> =
        passbookApi.withdrawFromPassbook(
            PostWithdrawalFromPassbookInputDto(
                amount = amount,
                accountNumber = accountNumber
            )
        ).toObservable()
            .flatMap { it.extractZeIdOperation()?.let { id -> Observable.just(id) } ?: Observable.empty() }

    /**
     * Any null link in the chain gives null, so callers receive no operation id rather than the
     * text "null".
     */
    private fun PostWithdrawalFromPassbookResponseDto.extractZeIdOperation(): String? =
        this.response?.validatingCaptureResponse?.zeIdOperation?.toString()

    private fun PassbookPaymentCheckingResponseDto.toPassbookPaymentFromChecking(): PassbookPayment =
        PassbookPayment.buildFrom(this)

    private fun PassbookPaymentValidatingResponseDto.toPassbookPaymentFromValidating(): PassbookPayment =
        PassbookPayment.buildFrom(this)
}
