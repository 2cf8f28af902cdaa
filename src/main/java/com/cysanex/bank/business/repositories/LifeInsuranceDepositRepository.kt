/*
 * Runs a life insurance deposit in two requests, a check and a validation, both mapped to
 * DepositPayment. The repository keeps nothing between them, so any value the validation needs
 * from the check has to be passed back in by the caller.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.laravel.api.LifeInsurancePaymentApi
import com.cysanex.bank.business.laravel.models.PostLifeInsurancePaymentCheckingInputDto
import com.cysanex.bank.business.laravel.models.PostLifeInsurancePaymentValidatingInputDto
import com.cysanex.bank.business.models.deposit.DepositPayment
import io.reactivex.Single

class LifeInsuranceDepositRepository(private val versementAssuranceVieApi: LifeInsurancePaymentApi) {

    fun checkLifeInsurancePayment(
        accountNumber: String,
        amount: Int,
        fundsOrigin: String,
        returnCode: Boolean,
        libFundsOrigin: String?
    ): Single<DepositPayment> {
        // The DTO takes its values by position. returnCode comes before a fixed true, and
        // fundsOrigin only after them.
        return versementAssuranceVieApi.checkLifeInsurancePayment(
            PostLifeInsurancePaymentCheckingInputDto(
                accountNumber,
                amount,
                returnCode,
                true,
                fundsOrigin,
                libFundsOrigin
            )
        ).map { DepositPayment.buildFrom(it) }
    }

    fun validateLifeInsurancePayment(
        accountNumber: String,
        amount: Int,
        fundsOrigin: String,
        zePage1: String,
        zePage2: String,
        zeTimeDeb: String,
        libFundsOrigin: String?
    ): Single<DepositPayment> {
        // Here fundsOrigin comes right after the amount. zeTimeDeb is sent as a number, so "120"
        // becomes 120, while a blank or non-numeric string becomes null.
        return versementAssuranceVieApi.validateLifeInsurancePayment(
            PostLifeInsurancePaymentValidatingInputDto(
                accountNumber,
                amount,
                fundsOrigin,
                zePage1,
                zePage2,
                zeTimeDeb.toIntOrNull(),
                true,
                libFundsOrigin
            )
        ).map { DepositPayment.buildFrom(it) }
    }

}
