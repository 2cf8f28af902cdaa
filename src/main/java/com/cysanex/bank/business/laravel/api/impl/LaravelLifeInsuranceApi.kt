/*
 * Sends the checking and validating steps of a life insurance payment, each returning a
 * PostLifeInsuranceResponseDto. Both methods share one pattern. They build a parameterless request
 * key for their endpoint and return a cached response if one is stored under it. Otherwise they
 * wait for the access token and run the service call through ExecuteSequenceFunction. The two
 * endpoints differ, so the two methods never share a key, but neither key includes the input DTO.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.PostLifeInsuranceResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.LifeInsurancePaymentApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.PostLifeInsurancePaymentCheckingInputDto
import com.cysanex.bank.business.laravel.models.PostLifeInsurancePaymentValidatingInputDto
import io.reactivex.Single

internal class LaravelLifeInsuranceApi(coreLaravelProperties: LaravelDependencies):
    CoreLaravelApi(coreLaravelProperties), LifeInsurancePaymentApi {

    override fun checkLifeInsurancePayment(postLifeInsurancePaymentCheckingInputDto: PostLifeInsurancePaymentCheckingInputDto): Single<PostLifeInsuranceResponseDto> {
        // The key holds only the endpoint, with null parameters; the input DTO reaches the server
        // through apiCall alone.
        val request = LaravelRequestKey(ApiEndpoint.POST_LIFE_INSURANCE_PAYMENT_CHECKING_CAPTURE,
            null)
        val apiCall = laravelApiService.
            checkLifeInsurancePayment(postLifeInsurancePaymentCheckingInputDto)

        val cacheKey = request.toCacheKey()
        // Any failure in the lookup, including a missing entry or one of another type, becomes
        // null via getOrNull, which sends the call to the server.
        val cachedValue = kotlin.runCatching {
            cache[cacheKey] as PostLifeInsuranceResponseDto
        }.getOrNull()

        return if (cachedValue != null)
            Single.just(cachedValue)
        else
            getAccessTokenSingle().flatMap(ExecuteSequenceFunction(
                this, request, apiCall)
            )
    }

    override fun validateLifeInsurancePayment(postLifeInsurancePaymentValidatingInputDto: PostLifeInsurancePaymentValidatingInputDto): Single<PostLifeInsuranceResponseDto> {
        val request = LaravelRequestKey(ApiEndpoint.POST_LIFE_INSURANCE_PAYMENT_VALIDATING_CAPTURE,
            null)
        val apiCall = laravelApiService.
            validateLifeInsurancePayment(postLifeInsurancePaymentValidatingInputDto)

        val cacheKey = request.toCacheKey()
        val cachedValue = kotlin.runCatching {
            cache[cacheKey] as PostLifeInsuranceResponseDto
        }.getOrNull()

        return if (cachedValue != null)
            // flatMap waits for the token Single; if that Single fails, ExecuteSequenceFunction is
            // never invoked and the error is returned.
            Single.just(cachedValue)
        else
            getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, request, apiCall))
    }
}
