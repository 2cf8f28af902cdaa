/*
 * Requests a monthly payment figure for an account number and amount. It returns a cached
 * MonthlyPaymentResponseDto when one is stored under the endpoint's key. Otherwise it makes the
 * call once the access token arrives.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.MonthlyPaymentResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.MonthlyPaymentApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

internal class LaravelMonthlyPaymentApi(coreLaravelProperties: LaravelDependencies):
    CoreLaravelApi(coreLaravelProperties), MonthlyPaymentApi {

    override fun getMonthlyPayment(accountNumber: String,
                            amount: String): Single<MonthlyPaymentResponseDto> {
        // accountNumber and amount are passed only to the service call, not to the request key.
        val request = LaravelRequestKey(ApiEndpoint.PUT_MONTHLY_PAYMENT, null)
        val apiCall = laravelApiService.putMonthlyPayment(accountNumber, amount)

        val cacheKey = request.toCacheKey()
        // A missing or wrongly typed entry makes the cast throw, and getOrNull turns that into
        // null.
        val cachedValue= kotlin.runCatching {
            cache[cacheKey] as MonthlyPaymentResponseDto
        }.getOrNull()

        // A hit returns at once, with no token or network step.
        return if (cachedValue != null)
            Single.just(cachedValue)
        else
            getAccessTokenSingle().flatMap(ExecuteSequenceFunction(
                this, request, apiCall)
            )
    }
}
