/*
 * Retrieves payment fractions for a ListDTSInputDto. It returns a cached response if one of the
 * right type is stored. Otherwise it requests an access token and runs the prepared call through
 * ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetPaymentFractionResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.PaymentFractionApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.ListDTSInputDto
import io.reactivex.Single

internal class PaymentFractionApiImpl(
    coreLaravelProperties: LaravelDependencies
) : CoreLaravelApi(coreLaravelProperties), PaymentFractionApi{

    override fun getPaymentFractions(listDTSInputDto: ListDTSInputDto): Single<GetPaymentFractionResponseDto> {
        // The cache key includes the input's toString(), so inputs with the same string form hit
        // the same entry.
        val cacheKey = LaravelRequestKey(ApiEndpoint.GET_LISTE_DTS, mapOf(
            CACHE_KEY_LISTE_DTS_INPUT to listDTSInputDto.toString()
        ))
        // This call is prepared before the lookup, so it is built even when the cached value is
        // returned.
        val servicePart = laravelApiService.getPaymentFraction(listDTSInputDto)

        // Use the cached response when there is one
        val usecaseResponse: GetPaymentFractionResponseDto? = runCatching {
            cache[cacheKey.toCacheKey()] as GetPaymentFractionResponseDto
        }.getOrNull()

        // A missing or mistyped entry becomes null inside runCatching and falls through to the
        // token-and-fetch chain.
        return usecaseResponse?.let { Single.just(it) } ?: getAccessTokenSingle().flatMap(
            ExecuteSequenceFunction(
                laravelApiImpl = this,
                requestKey = cacheKey,
                apiCall = servicePart
            )
        )
    }

    companion object {
        const val CACHE_KEY_LISTE_DTS_INPUT = "CACHE_KEY_LISTE_DTS_INPUT"
    }
}
