/*
 * Loads the source-of-funds list for a given input. It returns a cached response when the cache
 * holds one of the right type. Otherwise it requests an access token and hands the prepared
 * service call to ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetFundsOriginResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.FundsOriginApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.FundsOriginInputDTO
import io.reactivex.Single

internal class FundsOriginApiImpl(
    coreLaravelProperties: LaravelDependencies
) : CoreLaravelApi(coreLaravelProperties), FundsOriginApi {

    override fun getFundsOrigin(fundsOriginInputDTO: FundsOriginInputDTO): Single<GetFundsOriginResponseDto> {
        // The input's toString() is the only key parameter, so two inputs share a cache entry
        // exactly when their string forms match.
        val cacheKey = LaravelRequestKey(ApiEndpoint.GET_LIST_SOURCE_OF_FUNDS, mapOf(
            CACHE_KEY_FUNDS_ORIGIN to fundsOriginInputDTO.toString()
        ))
        val servicePart = laravelApiService.getFundsOrigin(fundsOriginInputDTO)
        // A null or mistyped entry makes the cast throw; runCatching turns that into null, which
        // falls through to the fetch.
        val usecaseResponse: GetFundsOriginResponseDto? = runCatching {
            cache[cacheKey.toCacheKey()] as GetFundsOriginResponseDto
        }.getOrNull()
        return usecaseResponse?.let { Single.just(it) } ?: getAccessTokenSingle().flatMap(
            ExecuteSequenceFunction(
                laravelApiImpl = this,
                requestKey = cacheKey,
                apiCall = servicePart
            )
        )
    }

    companion object {
        const val CACHE_KEY_FUNDS_ORIGIN = "CACHE_KEY_FUNDS_ORIGIN"
    }
}
